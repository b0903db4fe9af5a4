/*
 * Two-way binds editText to the MainViewModel's activationCode LiveData: model values are written
 * into the field, and user edits are written back. executeBindings reads getActivationCode(),
 * registers that LiveData as local field 0 so its changes reach onFieldChange, and sets the text.
 * When bit 0x4 is set, it also installs editTextandroidTextAttrChanged as the inverse listener of
 * the text watcher. That listener reads the field's text and calls setValue on the same LiveData.
 * Dirty bits are 0x1 for the LiveData value, 0x2 for the model and 0x4 for invalidateAll.
 */
package com.calmeno.novaccess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;

public class FragmentActAccountStep3BindingImpl extends FragmentActAccountStep3Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 are found by id. editText takes slot 1 through its binding tag, because
        // the layout binds its text.
        sViewsWithIds.put(R.id.novaccess_account_info, 2);
        sViewsWithIds.put(R.id.activation_code_input_layout, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the text in editText changes. It reads the current text as a String and stores
        // it with LiveData.setValue, which must run on the main thread.
        @Override
        public void onChange() {
            // Inverse of viewModel.activationCode.getValue()
            //         is viewModel.activationCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.activationCode != null
            boolean viewModelActivationCodeJavaLangObjectNull = false;
            // viewModel
            com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;
            // viewModel.activationCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelActivationCode = null;


            // Both the model and its activationCode must be non-null for the edit to reach the
            // model. Otherwise the edit is dropped without an error.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelActivationCode = viewModel.getActivationCode();

                viewModelActivationCodeJavaLangObjectNull = (viewModelActivationCode) != (null);
                if (viewModelActivationCodeJavaLangObjectNull) {




                    viewModelActivationCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentActAccountStep3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, editText, the info text and the input layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentActAccountStep3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the activationCode LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.editText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 requests the watcher install. It also passes the 0x7 mask, so the text
                // is reread on the same pass.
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
        // Returns false for any id other than BR.viewModel, so callers can tell that the variable
        // does not belong to this layout.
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
        // Bit 0x2 makes the next executeBindings fetch activationCode from the new model and move
        // the field-0 registration onto it.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs callbacks registered on this binding. That is separate
        // from the rebind that updates the views.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the activationCode LiveData. Any other id was never registered and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActivationCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelActivationCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelActivationCode, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks the text dirty. Any other id is ignored and returns false.
            case BR._all: {
                synchronized(this) {
                        // Returning true lets the base class schedule a rebind that handles the
                        // 0x1 bit.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped out under the lock, so a change made during this pass sets new
            // bits for a later one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelActivationCodeGetValue = null;
        com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelActivationCode = null;

        // Each of the three bits can change the LiveData or its value, so any one of them forces a
        // reread. For example, a new model alone gives 0x2 & 0x7 = 0x2, which is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.activationCode
                    viewModelActivationCode = viewModel.getActivationCode();
                }
                // This is called even when viewModelActivationCode is null. Passing null removes
                // the registration on the previous LiveData instead of leaving it observed.
                updateLiveDataRegistration(0, viewModelActivationCode);


                // With no LiveData, the value stays null and the field is cleared.
                if (viewModelActivationCode != null) {
                    // read viewModel.activationCode.getValue()
                    viewModelActivationCodeGetValue = viewModelActivationCode.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setText compares against the current text first. A value that came back from the
            // inverse listener therefore does not rewrite the field or move the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelActivationCodeGetValue);
        }
        // Only the invalidateAll bit installs the watcher, so it is added on the first pass and
        // not on each model change. The inverse listener is its only non-null hook.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.activationCode
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
