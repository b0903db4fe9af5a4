/*
 * Two-way binds the first- and last-name fields of an invitation form to the Invitation held in
 * the view model's invitation LiveData. A long dirty mask, read and written only while
 * synchronized on this binding, records what must be redone: a LiveData change sets 0x1,
 * setViewModel sets 0x2 and invalidateAll sets 0x4. executeBindings takes the mask and clears it,
 * pushes the two names into the fields, and on a full invalidation installs text watchers. Each
 * keystroke then flows back two ways: an inverse listener writes the text into the Invitation, and
 * an OnTextChanged callback with id 1 or 2 forwards it to the view model's name-changed handler.
 */
package com.calmeno.novaccess.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

public class FragmentInvitationStep1BindingImpl extends FragmentInvitationStep1Binding implements com.calmeno.novaccess.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array that mapBindings fills. The two name
        // fields sit in slots 1 and 2 and are not listed here; the constructor clears their tags
        // once they are mapped.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.novaccess_invitation_info, 3);
        sViewsWithIds.put(R.id.type_input_spinner, 4);
        sViewsWithIds.put(R.id.firstname_input_layout, 5);
        sViewsWithIds.put(R.id.lastname_input_layout, 6);
        sViewsWithIds.put(R.id.id_input_layout, 7);
        sViewsWithIds.put(R.id.ccp, 8);
        sViewsWithIds.put(R.id.id_input, 9);
        sViewsWithIds.put(R.id.badge_validity_info, 10);
        sViewsWithIds.put(R.id.validity_input_spinner, 11);
        sViewsWithIds.put(R.id.start_date_input_layout, 12);
        sViewsWithIds.put(R.id.start_date_editText, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback2;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener firstnameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.invitation.getValue().firstName
            //         is viewModel.invitation.getValue().setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstnameEditText);
            // localize variables for thread safety
            MainViewModel viewModel = mViewModel;
            // If the view model, its LiveData or the current Invitation is null, the typed text is
            // dropped. The name is set on the existing Invitation and setValue is not called here,
            // so this path does not itself re-emit the LiveData.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<com.calmeno.novaccess.model.api.Invitation> viewModelInvitation = viewModel.getInvitation();
                if (viewModelInvitation != null) {
                    com.calmeno.novaccess.model.api.Invitation viewModelInvitationValue = viewModelInvitation.getValue();
                    if (viewModelInvitationValue != null) {
                        viewModelInvitationValue.setFirstName(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Mirrors the first-name listener, with the same null checks, but reads lastnameEditText and
     * calls setLastName.
     */
    private InverseBindingListener lastnameEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.invitation.getValue().lastName
            //         is viewModel.invitation.getValue().setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastnameEditText);
            // localize variables for thread safety
            MainViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<com.calmeno.novaccess.model.api.Invitation> viewModelInvitation = viewModel.getInvitation();
                if (viewModelInvitation != null) {
                    com.calmeno.novaccess.model.api.Invitation viewModelInvitationValue = viewModelInvitation.getValue();
                    if (viewModelInvitationValue != null) {
                        viewModelInvitationValue.setLastName(callbackArg_0);
                    }
                }
            }
        }
    };

    public FragmentInvitationStep1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the total number of view slots: the root at 0, the two name fields at 1 and 2, and
        // the eleven id-mapped views at 3 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentInvitationStep1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot. Slot 0 is the invitation LiveData, registered in
        // executeBindings and dispatched in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[10]
            , (com.hbb20.CountryCodePicker) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[4]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[11]
            );
        this.firstnameEditText.setTag(null);
        this.lastnameEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.calmeno.novaccess.generated.callback.OnTextChanged(this, 2);
        mCallback1 = new com.calmeno.novaccess.generated.callback.OnTextChanged(this, 1);
        // This runs last, after the callbacks exist, because the first executeBindings pass
        // installs them. The pass sees bit 0x4, so it both sets the text and attaches the
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any pending bits with 0x4 alone. That value
                // still passes the 0x7 test, so every binding step runs.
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
        // Any id other than BR.viewModel returns false, meaning this binding has no such variable.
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
            // Bit 0x2 lies inside the 0x7 mask, so the next pass re-reads the invitation and
            // re-registers slot 0. Because 0x4 is not set, the text watchers are not installed
            // again.
            mDirtyFlags |= 0x2L;
        }
        // This tells observers of this binding's viewModel property about the change, before the
        // rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInvitation((androidx.lifecycle.MutableLiveData<com.calmeno.novaccess.model.api.Invitation>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInvitation(androidx.lifecycle.MutableLiveData<com.calmeno.novaccess.model.api.Invitation> ViewModelInvitation, int fieldId) {
        // Only BR._all marks the names dirty. Any other id returns false and triggers no
        // rebind.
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
        // Taking the mask and zeroing it under the lock means that a change arriving during the
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelInvitationFirstName = null;
        com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;
        com.calmeno.novaccess.model.api.Invitation viewModelInvitationValue = null;
        java.lang.String viewModelInvitationLastName = null;
        androidx.lifecycle.MutableLiveData<com.calmeno.novaccess.model.api.Invitation> viewModelInvitation = null;

        // Any of the three bits triggers a refresh of the text. For example, after setViewModel
        // alone dirtyFlags is 0x2; 0x2 & 0x7 is nonzero, so both names are re-read, but 0x2 & 0x4
        // is 0, so the watchers stay as they were.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.invitation
                    viewModelInvitation = viewModel.getInvitation();
                }
                // This runs even when viewModelInvitation is null, so the slot-0 registration
                // always follows the current view model and is dropped when there is none.
                updateLiveDataRegistration(0, viewModelInvitation);


                if (viewModelInvitation != null) {
                    // read viewModel.invitation.getValue()
                    viewModelInvitationValue = viewModelInvitation.getValue();
                }


                // With no Invitation both names stay null, and the fields are given null text.
                if (viewModelInvitationValue != null) {
                    // read viewModel.invitation.getValue().getFirstName()
                    viewModelInvitationFirstName = viewModelInvitationValue.getFirstName();
                    // read viewModel.invitation.getValue().getLastName()
                    viewModelInvitationLastName = viewModelInvitationValue.getLastName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstnameEditText, viewModelInvitationFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastnameEditText, viewModelInvitationLastName);
        }
        // Watchers are attached only on a full invalidation. Each field gets a single watcher that
        // carries both its OnTextChanged callback and its inverse listener.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstnameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback1, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstnameEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastnameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback2, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastnameEditTextandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Ids other than 1 and 2 are ignored. In both branches a null view model drops the event.
        if (sourceId == 1) {
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.onInvitationFirstNameChanged(callbackArg_0);
            }
        }
        else if (sourceId == 2) {
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.onInvitationLastNameChanged(callbackArg_0);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.invitation
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): androidx.databinding.library.baseAdapters.BR._all
    flag mapping end*/
}
