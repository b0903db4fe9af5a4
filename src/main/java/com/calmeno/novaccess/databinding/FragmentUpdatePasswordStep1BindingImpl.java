/*
 * Keeps one password edit text in two-way sync with the view model's passwordOld LiveData.
 * setViewModel, invalidateAll and the LiveData callback set bits in mDirtyFlags (0x1 passwordOld
 * changed, 0x2 view model replaced, 0x4 full refresh), and executeBindings consumes them to update
 * the view. Typing flows back through the InverseBindingListener, which copies the field's text
 * into passwordOld. Its text watcher is attached only during a full refresh.
 */
package com.calmeno.novaccess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

public class FragmentUpdatePasswordStep1BindingImpl extends FragmentUpdatePasswordStep1Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Covers slots 2 and 3. The root in slot 0 and the edit text in slot 1 are found by
    // mapBindings through their tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.passwordRecoveryInfo, 2);
    sViewsWithIds.put(R.id.password_input_layout, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  // Inverse Binding Event Handlers
  private InverseBindingListener passwordEditTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the field's text on each change and pushes it into passwordOld. With no view model,
      // or no passwordOld LiveData, the text is dropped.
      String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEditText);
      // localize variables for thread safety
      // viewModel.passwordOld
      MutableLiveData<String> viewModelPasswordOld = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.passwordOld != null
      boolean viewModelPasswordOldJavaLangObjectNull = false;
      // viewModel
      MainViewModel viewModel = mViewModel;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModelPasswordOld = viewModel.getPasswordOld();

        viewModelPasswordOldJavaLangObjectNull = (viewModelPasswordOld) != (null);
        if (viewModelPasswordOldJavaLangObjectNull) {
          // setValue triggers onChangeViewModelPasswordOld, so the next pass writes the same text
          // back, which the text adapter skips when it is unchanged.
          viewModelPasswordOld.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * All bits start set; invalidateAll in the constructor replaces them with 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentUpdatePasswordStep1BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: 0 is the root, 1 is the edit text, and 2 and 3 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @SuppressWarnings({"unchecked", "this-escape"})
  private FragmentUpdatePasswordStep1BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed field: passwordOld, under registration id 0.
    super(bindingComponent, root, 1
        , (TextInputEditText) bindings[1]
        , (TextInputLayout) bindings[3]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tags that marked these views once mapBindings has found them.
    this.passwordEditText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces pending bits with 0x4, which covers reading passwordOld, setting the text and
      // attaching the watcher.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
        setViewModel((MainViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x2 rereads passwordOld and rewrites the text but leaves the watcher in place.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Registration id 0 is passwordOld; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPasswordOld((MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPasswordOld(MutableLiveData<java.lang.String> ViewModelPasswordOld,
      int fieldId) {
    // BR._all means the LiveData value changed. Any other id marks nothing and returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so changes made during the pass are kept for the next
      // one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelPasswordOldGetValue = null;
    MainViewModel viewModel = mViewModel;
    MutableLiveData<String> viewModelPasswordOld = null;

    // 0x7 covers all three bits, since every change affects the one field. For example, a
    // passwordOld change gives 0x1, which passes this test and the next one but not the 0x4 test,
    // so the text is rewritten without reattaching the watcher.
    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.passwordOld
          viewModelPasswordOld = viewModel.getPasswordOld();
        }
        // Passing null when there is no view model stops observing any earlier LiveData, and the
        // text is then set to null.
        updateLiveDataRegistration(0, viewModelPasswordOld);

        if (viewModelPasswordOld != null) {
          // read viewModel.passwordOld.getValue()
          viewModelPasswordOldGetValue = viewModelPasswordOld.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.passwordEditText, viewModelPasswordOldGetValue);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // The listener reads mViewModel when it fires, so after setViewModel it writes into the new
      // view model's passwordOld without being reattached.
      TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordEditTextandroidTextAttrChanged);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.passwordOld
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
