/*
 * Keeps two text inputs in two-way sync with the view model's password and passwordConfirmation
 * LiveData. setViewModel, invalidateAll and the LiveData callbacks routed through onFieldChange
 * record changes as bits in mDirtyFlags: 0x1 is confirmation, 0x2 is password, 0x4 is view model
 * and 0x8 is full refresh. executeBindings later takes and clears those bits and updates only the
 * views whose bits are set. Typing flows the other way through the two InverseBindingListener
 * fields, which copy each edit text's string into the matching LiveData. The text watchers that
 * carry those listeners are attached only on a full refresh.
 */
package com.calmeno.novaccess.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;

public class FragmentLostPasswordStep3BindingImpl extends FragmentLostPasswordStep3Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Slots 1 and 2, the two edit texts, have no
        // entry here, so mapBindings finds them through their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.passwordRecoveryInfo, 3);
        sViewsWithIds.put(R.id.password_input_layout, 4);
        sViewsWithIds.put(R.id.confirm_password_input_layout, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener confirmPasswordEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of the confirmation field and reads its current text as a
            // String, ready to push into passwordConfirmation.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(confirmPasswordEditText);
            // localize variables for thread safety
            // viewModel.passwordConfirmation
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordConfirmation = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passwordConfirmation != null
            boolean viewModelPasswordConfirmationJavaLangObjectNull = false;
            // viewModel
            com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // If no view model is bound, or it returns no passwordConfirmation LiveData, the typed
            // text is dropped and nothing is written.
            if (viewModelJavaLangObjectNull) {
                viewModelPasswordConfirmation = viewModel.getPasswordConfirmation();

                viewModelPasswordConfirmationJavaLangObjectNull = (viewModelPasswordConfirmation) != (null);
                if (viewModelPasswordConfirmationJavaLangObjectNull) {
                    // setValue notifies this binding's observer, so 0x1 is marked and the next
                    // pass writes the same text back. The text adapter's setText leaves the edit
                    // text alone when the text is unchanged, so the round trip stops there.
                    viewModelPasswordConfirmation.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener passwordEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Follows the same path as the confirmation listener, for the password field and the
            // password LiveData. Nothing is written when either is null.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);
            // localize variables for thread safety
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    viewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set. invalidateAll in the constructor replaces this with 0x8 before
     * construction finishes.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentLostPasswordStep3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped: 0 is the root layout, 1 and 2 are the edit texts, and 3 to 5 are
        // the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings({"unchecked", "this-escape"})
    private FragmentLostPasswordStep3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields. It matches LiveData registration ids 0 and
        // 1, which executeBindings and onFieldChange use.
        super(bindingComponent, root, 2
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that marked these bound views once mapBindings has located them.
        this.confirmPasswordEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEditText.setTag(null);
        setRootTag(root);
        // Schedules the first pass with only 0x8 set. Because 0x8 lies inside both 0xd and 0xe,
        // that pass reads both LiveData values and attaches both text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending bits are replaced by 0x8, which
                // already covers every update executeBindings can make.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment a change is marked until executeBindings takes the flags.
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
            setViewModel((com.calmeno.novaccess.viewmodel.MainViewModel) variable);
        }
        else {
            // Any id other than viewModel is refused with false, and the current view model is
            // left as it was.
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calmeno.novaccess.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // 0x4 reruns both LiveData reads and both setText calls but does not reattach the
        // watchers. A null view model is accepted and clears both texts on the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes LiveData callbacks by the id given to updateLiveDataRegistration: 0 is
        // passwordConfirmation and 1 is password. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPasswordConfirmation((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPasswordConfirmation(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordConfirmation, int fieldId) {
        // BR._all means the LiveData value changed. Any other id marks nothing and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        // Applies the same rule as the confirmation handler to the password LiveData, marking 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordConfirmationGetValue = null;
        com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordConfirmation = null;
        java.lang.String viewModelPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;

        // 0xf is the union of all four bits; the inner tests narrow it per field.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1|0x4|0x8. For example, after setViewModel alone dirtyFlags is 0x4, so both
            // 0xd and 0xe match and both fields are reread. After a password-only change it is
            // 0x2, 0x2 & 0xd is 0, and only the password branch runs.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.passwordConfirmation
                    viewModelPasswordConfirmation = viewModel.getPasswordConfirmation();
                }
                // Called even with null, so the LiveData of an earlier view model stops being
                // observed and a new one starts. A null LiveData leaves the text null.
                updateLiveDataRegistration(0, viewModelPasswordConfirmation);

                if (viewModelPasswordConfirmation != null) {
                    // read viewModel.passwordConfirmation.getValue()
                    viewModelPasswordConfirmationGetValue = viewModelPasswordConfirmation.getValue();
                }
            }
            // 0xe is 0x2|0x4|0x8, the password counterpart of the test above.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(1, viewModelPassword);

                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPasswordEditText, viewModelPasswordConfirmationGetValue);
        }
        // Only the full-refresh bit attaches the watchers. The listeners read mViewModel each time
        // they fire, so they follow a newly set view model without being reattached.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, viewModelPasswordGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.passwordConfirmation
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
