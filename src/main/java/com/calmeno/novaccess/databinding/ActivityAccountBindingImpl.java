/*
 * Binds the account screen's layout to a MainViewModel: it shows the current user's name in
 * userName and passes the view model on to the included content binding. mapBindings looks up the
 * views once, using the include and id tables built in the static block. After that, setViewModel
 * and change callbacks from observed objects OR bits into mDirtyFlags and ask for a rebind.
 * executeBindings takes and clears those bits under the lock, reads viewModel.user and its value,
 * points observers at them, and applies only the updates whose bits are set. It then runs both
 * included bindings.
 */
package com.calmeno.novaccess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;

public class ActivityAccountBindingImpl extends ActivityAccountBinding  {

    /**
     * Tells mapBindings where includes land. The view at binding index 0 holds the app_bar_main
     * include, stored at index 4, and the view at index 1 holds content_account, stored at index
     * 3. The size 9 matches the bindings array length.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 5 to 8, so mapBindings can place views that have an id but no
     * binding expression. The casts in the private constructor rely on these slot numbers.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_main"},
            new int[] {4},
            new int[] {R.layout.app_bar_main});
        sIncludes.setIncludes(1, 
            new String[] {"content_account"},
            new int[] {3},
            new int[] {R.layout.content_account});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_picture, 5);
        sViewsWithIds.put(R.id.fab_edit_picture, 6);
        sViewsWithIds.put(R.id.user_function, 7);
        sViewsWithIds.put(R.id.activation_date_label, 8);
    }
    /**
     * Root CoordinatorLayout at slot 0, held so its tag can be cleared after mapping; mboundView1
     * plays the same role for the LinearLayout at slot 1.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks the root hierarchy once and returns a 9-slot array built from sIncludes
     * and sViewsWithIds, which the private constructor unpacks.
     */
    public ActivityAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of local observable fields, matching ids 0 to 3 in onFieldChange.
        // userName comes from slot 2, a bound view with no entry in sViewsWithIds.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[8]
            , (com.calmeno.novaccess.databinding.AppBarMainBinding) bindings[4]
            , (com.calmeno.novaccess.databinding.ContentAccountBinding) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // mapBindings found these views by their tags; the tags are cleared once the views are
        // held in fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first pass applies all updates.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5 below. It lies inside both the 0x39 and 0x30 masks in
                // executeBindings, so a full invalidation runs every branch there. Both includes
                // are invalidated as well.
                mDirtyFlags = 0x20L;
        }
        contentAccountContainer.invalidateAll();
        appBarContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentAccountContainer.hasPendingBindings()) {
            return true;
        }
        if (appBarContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the only variable accepted. Any other id returns false, so the caller
        // knows it was not set here.
        if (BR.viewModel == variableId) {
            setViewModel((com.calmeno.novaccess.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 4 (0x10), which is inside both masks, so the next pass rereads the user and hands
     * the model to contentAccountContainer again.
     */
    public void setViewModel(@Nullable com.calmeno.novaccess.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentAccountContainer.setLifecycleOwner(lifecycleOwner);
        appBarContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserGetValue((com.calmeno.novaccess.model.User) object, fieldId);
            case 1 :
                return onChangeAppBarContainer((com.calmeno.novaccess.databinding.AppBarMainBinding) object, fieldId);
            case 2 :
                return onChangeContentAccountContainer((com.calmeno.novaccess.databinding.ContentAccountBinding) object, fieldId);
            case 3 :
                return onChangeViewModelUser((androidx.lifecycle.MutableLiveData<com.calmeno.novaccess.model.User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserGetValue(com.calmeno.novaccess.model.User object, int fieldId) {
        // Only BR._all marks the binding dirty. Other field ids are reported as unhandled.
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
     * Bits 0x2 and 0x4 are not tested by any branch of executeBindings. They keep
     * hasPendingBindings true until a pass runs, and each pass ends with executeBindingsOn for
     * both includes.
     */
    private boolean onChangeAppBarContainer(com.calmeno.novaccess.databinding.AppBarMainBinding object, int fieldId) {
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
    private boolean onChangeContentAccountContainer(com.calmeno.novaccess.databinding.ContentAccountBinding object, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelUser(androidx.lifecycle.MutableLiveData<com.calmeno.novaccess.model.User> object, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed together under the lock, so a change that arrives during
        // this pass sets fresh bits for the next pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;
        java.lang.String viewModelUserName = null;
        androidx.lifecycle.MutableLiveData<com.calmeno.novaccess.model.User> viewModelUser = null;
        com.calmeno.novaccess.model.User viewModelUserValue = null;
        boolean viewModelUserNullValue = false;

        // 0x39 covers flags 0, 3, 4 and 5. For example, a LiveData emission sets 0x8, and 0x8 &
        // 0x39 = 0x8, so the name is reread. But 0x8 & 0x30 = 0, so the content binding does not
        // receive the model again.
        if ((dirtyFlags & 0x39L) != 0) {

                // read viewModel.user
                viewModelUser = (viewModel != null) ? viewModel.getUser() : null;
                // read viewModel.user.value
                viewModelUserValue = (viewModelUser != null) ? viewModelUser.getValue() : null;


                // Registration is redone on every pass so the observers follow whatever LiveData
                // and User the view model currently returns.
                updateLiveDataRegistration(3, viewModelUser);


                updateRegistration(0, viewModelUserValue);


                // With no view model, no LiveData or no value, the name becomes null and setText
                // receives null; getName is never called on a null user.
                viewModelUserNullValue = (viewModelUserValue) == (null);


                // read viewModel.user.value.name, or null when there is no user
                viewModelUserName = ((viewModelUserNullValue) ? (null) : (viewModelUserValue.getName()));
        }
        // 0x30 is flags 4 and 5: only a new view model or a full invalidation passes it to the
        // content include.
        if ((dirtyFlags & 0x30L) != 0) {

                this.contentAccountContainer.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, viewModelUserName);
        }
        // Includes run after this binding's own updates, so contentAccountContainer already holds
        // the model set above.
        executeBindingsOn(contentAccountContainer);
        executeBindingsOn(appBarContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.user.value
        flag 1 (0x2L): appBarContainer
        flag 2 (0x4L): contentAccountContainer
        flag 3 (0x8L): viewModel.user
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
