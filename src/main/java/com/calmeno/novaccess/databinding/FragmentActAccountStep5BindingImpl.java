/*
 * Binds the step-5 account layout to a MainViewModel in both directions. executeBindings reads
 * viewModel.getUser(), a MutableLiveData of User, and puts the user's first and last names into
 * two edit texts. It registers observers on both the LiveData (slot 1) and the User (slot 0), so a
 * change in either marks the binding dirty through onFieldChange. Each edit text also gets a text
 * watcher that calls the view model's onFirstNameChanged or onLastNameChanged, and an inverse
 * listener that writes the text back into the current User. Every state change goes through
 * mDirtyFlags under synchronized(this), with bits as listed in the mapping at the end.
 */
package com.calmeno.novaccess.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.generated.callback.OnTextChanged;

public class FragmentActAccountStep5BindingImpl extends FragmentActAccountStep5Binding implements OnTextChanged.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 6 hold views that have ids but no expressions; slots 1 and 2 are the
        // first-name and last-name edit texts, and slot 0 is the root.
        sViewsWithIds.put(R.id.novaccess_account_info, 3);
        sViewsWithIds.put(R.id.gender_input_spinner, 4);
        sViewsWithIds.put(R.id.firstname_input_layout, 5);
        sViewsWithIds.put(R.id.lastname_input_layout, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback5;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback6;
    private long mDirtyFlags = -1L;

    public FragmentActAccountStep5BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, covering indexes 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentActAccountStep5BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, 0 for the User value and 1 for the user LiveData, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.firstnameEditText.setTag(null);
        this.lastnameEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnTextChanged(this, 1);
        // Ids 1 and 2 come back as sourceId and select the first-name or last-name branch in
        // _internalCallbackOnTextChanged.
        mCallback6 = new OnTextChanged(this, 2);
        // Must follow the callback setup, since the first pass installs both text watchers using
        // mCallback5 and mCallback6.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone triggers a full pass: executeBindings tests 0xf for the name texts and
                // 0x8 for the watchers.
                mDirtyFlags = 0x8L;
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
            setViewModel((com.calmeno.novaccess.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calmeno.novaccess.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // With 0x4 set, the next pass re-reads the user and names, but because 0x8 is clear it
            // leaves the watchers as installed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result tells the base class a rebind is needed; any slot other than 0 or 1
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserGetValue((com.calmeno.novaccess.model.User) object, fieldId);
            case 1 :
                return onChangeViewModelUser((androidx.lifecycle.MutableLiveData<com.calmeno.novaccess.model.User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserGetValue(com.calmeno.novaccess.model.User object, int fieldId) {
        // BR._all is the whole-object change. Other field ids return false, so single-property
        // notifications on the user do not trigger a rebind here.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Fires when the LiveData emits, e.g. a new User; setting 0x2 makes the next pass read the new
     * value and move slot 0's registration onto it.
     */
    private boolean onChangeViewModelUser(androidx.lifecycle.MutableLiveData<com.calmeno.novaccess.model.User> object, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
            // Read and clear the flags together under the lock, so a change arriving mid-pass sets
            // fresh bits for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserGetValueFirstName = null;
        com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;
        com.calmeno.novaccess.model.User viewModelUserGetValue = null;
        java.lang.String viewModelUserGetValueLastName = null;
        androidx.lifecycle.MutableLiveData<com.calmeno.novaccess.model.User> viewModelUser = null;

        // Any of bits 0x1 to 0x8 leads here; e.g. dirtyFlags 0x4 after setViewModel re-reads the
        // whole chain viewModel.user.getValue().
        if ((dirtyFlags & 0xfL) != 0) {



            if (viewModel != null) {
                // read viewModel.user
                viewModelUser = viewModel.getUser();
            }
            // Re-registered on every pass so that the LiveData now held by the view model is the
            // one observed; when the view model is null, viewModelUser stays null and slot 1 is
            // cleared.
            updateLiveDataRegistration(1, viewModelUser);

            if (viewModelUser != null) {
                // viewModel.user.getValue()
                viewModelUserGetValue = viewModelUser.getValue();
            }
            // Observing the User itself lets a whole-object change on it (BR._all) trigger a
            // rebind; the value is null while the LiveData holds no user.
            updateRegistration(0, viewModelUserGetValue);

            // When there is no user, both names stay null and the edit texts receive null text.
            if (viewModelUserGetValue != null) {
                // read viewModel.user.getValue().firstName
                viewModelUserGetValueFirstName = viewModelUserGetValue.getFirstName();
                // read viewModel.user.getValue().lastName
                viewModelUserGetValueLastName = viewModelUserGetValue.getLastName();
            }
        }
        // Uses the same mask as above, so the texts are pushed whenever any value in the chain was
        // re-read.
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstnameEditText, viewModelUserGetValueFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastnameEditText, viewModelUserGetValueLastName);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Each watcher pairs the text-changed callback with the inverse listener, so one
            // keystroke both notifies the view model and updates the stored User.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstnameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback5, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstnameEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastnameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback6, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastnameEditTextandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel
        com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is 1 for first name and 2 for last name, from the callback constructors; any
        // other id does nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Receives the CharSequence as typed, not converted to a String.
                    viewModel.onFirstNameChanged(callbackArg_0);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onLastNameChanged(callbackArg_0);
                }
                break;
            }
        }
    }
    // Inverse binding listeners: write edited text back to the user
    private InverseBindingListener firstnameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the edit text as a String, then walks viewModel, getUser() and getValue(); a null
        // at any step drops the edit without error, e.g. while the LiveData has no value yet.
        @Override
        public void onChange() {
            // Inverse of viewModel.user.firstName
            //         is viewModel.user.setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentActAccountStep5BindingImpl.this.firstnameEditText);
            // localize variables for thread safety
            // viewModel
            com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;
            // viewModel.user != null
            boolean viewModelUserJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.user
            androidx.lifecycle.MutableLiveData<com.calmeno.novaccess.model.User> viewModelUser = null;
            // viewModel.user.getValue() != null
            boolean viewModelUserGetValueJavaLangObjectNull = false;
            // viewModel.user.getValue()
            com.calmeno.novaccess.model.User viewModelUserGetValue = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUser = viewModel.getUser();

                viewModelUserJavaLangObjectNull = (viewModelUser) != (null);
                if (viewModelUserJavaLangObjectNull) {




                    viewModelUserGetValue = viewModelUser.getValue();

                    viewModelUserGetValueJavaLangObjectNull = (viewModelUserGetValue) != (null);
                    if (viewModelUserGetValueJavaLangObjectNull) {




                        // Changes the User held by the LiveData in place rather than setting a new
                        // value on the LiveData.
                        viewModelUserGetValue.setFirstName(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private InverseBindingListener lastnameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Mirrors the first-name listener for the last name, stopping at the same null checks.
        @Override
        public void onChange() {
            // Inverse of viewModel.user.lastName
            //         is viewModel.user.setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentActAccountStep5BindingImpl.this.lastnameEditText);
            // localize variables for thread safety
            // viewModel.user != null
            boolean viewModelUserJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;
            // viewModel.user
            androidx.lifecycle.MutableLiveData<com.calmeno.novaccess.model.User> viewModelUser = null;
            // viewModel.user.getValue() != null
            boolean viewModelUserGetValueJavaLangObjectNull = false;
            // viewModel.user.getValue()
            com.calmeno.novaccess.model.User viewModelUserGetValue = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUser = viewModel.getUser();

                viewModelUserJavaLangObjectNull = (viewModelUser) != (null);
                if (viewModelUserJavaLangObjectNull) {




                    viewModelUserGetValue = viewModelUser.getValue();

                    viewModelUserGetValueJavaLangObjectNull = (viewModelUserGetValue) != (null);
                    if (viewModelUserGetValueJavaLangObjectNull) {




                        // As with the first name, the User is changed in place.
                        viewModelUserGetValue.setLastName(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.user.getValue()
        flag 1 (0x2L): viewModel.user
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
