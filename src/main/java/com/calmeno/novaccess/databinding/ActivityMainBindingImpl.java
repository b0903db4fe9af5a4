/*
 * Binds activity_main, whose drawer layout root holds a content wrapper that includes the app bar
 * layout, along with a navigation view, a log text view and a share button that are found by id.
 * Construction maps six views, passes the included app bar binding to the superclass as the one
 * watched local field, and then starts a full refresh. Invalidation, pending checks, the lifecycle
 * owner and the bind pass each also act on the app bar binding, so the nested binding stays in
 * step with this one. The view model is stored but marks no dirty bit.
 */
package com.calmeno.novaccess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;

/**
 * Has no expressions of its own. Each pass only forwards to the app bar; MainActivity hands the
 * view model to the app bar and to the drawer header itself.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    /**
     * Include table for the six mapped slots, used once by mapBindings in the public constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the drawer root 0 and the content wrapper 1, which holds the app bar include
        // in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // An include tag found under slot 1 is bound as app_bar_main into slot 2; the name, slot
        // and layout arrays are matched by position, so they must stay the same length and order.
        sIncludes.setIncludes(1, 
            new String[] {"app_bar_main"},
            new int[] {2},
            new int[] {R.layout.app_bar_main});
        // Views with no binding expressions, located by id; slots 3 to 5 must agree with the casts
        // in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 3);
        sViewsWithIds.put(R.id.logger_view, 4);
        sViewsWithIds.put(R.id.fab_share_log, 5);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView1;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 must cover every slot used by sIncludes and sViewsWithIds, or the mapped
        // array is too short for the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the app bar binding, so its changes reach
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.calmeno.novaccess.databinding.AppBarMainBinding) bindings[2]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.navigation.NavigationView) bindings[3]
            );
        // The binding tags that let mapping find these views are cleared once they have been
        // mapped.
        this.drawerLayout.setTag(null);
        this.mboundView1 = (android.view.ViewGroup) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass is scheduled only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with only the full-refresh bit 0x4, and the app bar is
                // then invalidated as well.
                mDirtyFlags = 0x4L;
        }
        appBarContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports work if either this binding or the included app bar binding still has dirty
        // bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false so the caller can tell the
        // variable is not part of this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.calmeno.novaccess.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without setting a dirty bit or requesting a rebind, so this call schedules
     * no pass.
     */
    public void setViewModel(@Nullable com.calmeno.novaccess.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner down so the included binding observes with it too.
        super.setLifecycleOwner(lifecycleOwner);
        appBarContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the app bar binding handed to the superclass; no other field exists.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarContainer((com.calmeno.novaccess.databinding.AppBarMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarContainer(com.calmeno.novaccess.databinding.AppBarMainBinding object, int fieldId) {
        switch (fieldId) {
            // Only a change reported as BR._all sets bit 0x1 and returns true; any other field id
            // returns false.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so a change arriving during the pass sets
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the app bar binding's own pending pass inside this one.
        executeBindingsOn(appBarContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarContainer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
