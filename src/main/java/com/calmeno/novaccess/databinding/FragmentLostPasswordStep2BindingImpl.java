/*
 * Two-way binds the recovery-code field to the view model's recoveryCode LiveData<String>. A dirty
 * mask, changed only under the binding's lock, gets 0x1 when the LiveData changes, 0x2 from
 * setViewModel and 0x4 from invalidateAll. executeBindings takes and clears the mask, re-registers
 * the LiveData in slot 0 and writes its value into the field. On a full invalidation it also
 * installs a text watcher whose inverse listener pushes each edit back with setValue. That
 * setValue notifies slot 0, which marks 0x1 and requests a fresh pass.
 */
package com.calmeno.novaccess.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

public class FragmentLostPasswordStep2BindingImpl extends FragmentLostPasswordStep2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These are slots 2 and 3. The root takes slot 0 and the code field takes slot 1, which
        // gives the total of 4 passed to mapBindings.
        sViewsWithIds.put(R.id.password_recovery_info, 2);
        sViewsWithIds.put(R.id.recovery_code_input_layout, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener editTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.recoveryCode.getValue()
            //         is viewModel.getRecoveryCode().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // viewModel
            MainViewModel viewModel = mViewModel;
            // viewModel.recoveryCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRecoveryCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.recoveryCode != null
            boolean viewModelRecoveryCodeJavaLangObjectNull = false;



            // An edit is dropped when there is no view model or when getRecoveryCode returns null.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRecoveryCode = viewModel.getRecoveryCode();

                viewModelRecoveryCodeJavaLangObjectNull = (viewModelRecoveryCode) != (null);
                if (viewModelRecoveryCodeJavaLangObjectNull) {




                    // setValue notifies the LiveData's observers, including this binding's own
                    // slot-0 registration, and that leads to another executeBindings pass. The
                    // text adapter skips setText when the text is unchanged, so the field is not
                    // rewritten in a loop.
                    viewModelRecoveryCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentLostPasswordStep2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLostPasswordStep2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observed-field slot 0 for recoveryCode.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            );
        // The code field is found by tag, not by id, and its tag is cleared once it has been
        // mapped.
        this.editText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets 0x4, so the first pass both fills the field and installs the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites any pending bits with 0x4, which passes both the 0x7 test and
                // the 0x4 test in executeBindings.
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
        // Any id other than BR.viewModel returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.calmeno.novaccess.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.calmeno.novaccess.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 triggers a re-read and re-registration of recoveryCode on the next pass. It
            // does not reinstall the watcher.
            mDirtyFlags |= 0x2L;
        }
        // Announces the new viewModel property to observers of this binding, then requests the
        // rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field. The cast matches the LiveData registered at
                // index 0 in executeBindings.
                return onChangeViewModelRecoveryCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRecoveryCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRecoveryCode, int fieldId) {
        // Only BR._all marks the code dirty. Any other id returns false.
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
        // Taking and zeroing the mask under the lock keeps a change made during the pass pending
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRecoveryCodeGetValue = null;
        com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRecoveryCode = null;

        // Any of the three bits refreshes the field. For example, a LiveData update alone gives
        // 0x1, so the value is re-read and set, while 0x1 & 0x4 is 0, so the watcher is not
        // touched.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.recoveryCode
                    viewModelRecoveryCode = viewModel.getRecoveryCode();
                }
                // This runs with null as well, so the slot-0 registration follows the current view
                // model and is dropped when there is none.
                updateLiveDataRegistration(0, viewModelRecoveryCode);


                if (viewModelRecoveryCode != null) {
                    // read viewModel.recoveryCode.getValue()
                    viewModelRecoveryCodeGetValue = viewModelRecoveryCode.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // When there is no view model or no LiveData, the field is given null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelRecoveryCodeGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the inverse listener is attached. The before, on and after text hooks are all
            // null, so the view model receives no per-keystroke callback.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.recoveryCode
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): androidx.databinding.library.baseAdapters.BR._all
    flag mapping end*/
}
