/*
 * Binds the condominium transfer screen. mapBindings fills seven slots from the view tree, and the
 * constructor hands the app bar binding and five views to the superclass; the view model is stored
 * but never read. The app bar binding is the only tracked field, so invalidation, pending checks,
 * the lifecycle owner and each binding pass are forwarded to it. The invalidateAll call at the end
 * of the constructor schedules the first pass.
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
 * Has no expressions of its own. Each pass only forwards to the app bar.
 */
public class ActivityCondominiumTransferBindingImpl extends ActivityCondominiumTransferBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: root 0, app bar 1, then the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_main"},
            new int[] {1},
            new int[] {R.layout.app_bar_main});
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 2 to 6. mapBindings places each view it finds with one of them into
        // that slot of the bindings array.
        sViewsWithIds.put(R.id.main_view, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.button_next, 4);
        sViewsWithIds.put(R.id.loader, 5);
        sViewsWithIds.put(R.id.loader_image, 6);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityCondominiumTransferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCondominiumTransferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the app bar binding. The casts follow the superclass
        // parameter order, not slot order: slot 4, the Button, comes before slot 3, the container.
        super(bindingComponent, root, 1
            , (com.calmeno.novaccess.databinding.AppBarMainBinding) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ScrollView) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag that mapBindings read on the root. setRootTag then stores this binding on
        // the root view so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 keeps hasPendingBindings true until the next pass clears it.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well means a full refresh also rebinds the app bar, not just
        // this binding's flags.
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
        // Pending work in the app bar counts as pending here, because this binding's pass runs the
        // child's pass.
        if (appBarContainer.hasPendingBindings()) {
            return true;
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

    public void setViewModel(@Nullable com.calmeno.novaccess.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included app bar gets the same lifecycle owner as the screen.
        appBarContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the app bar binding, the only field this binding tracks.
                return onChangeAppBarContainer((com.calmeno.novaccess.databinding.AppBarMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBarContainer(com.calmeno.novaccess.databinding.AppBarMainBinding object, int fieldId) {
        switch (fieldId) {
            // BR._all (0) reports that the child changed as a whole. Setting bit 0x1 and returning
            // true tells the base class to schedule a rebind; any other field id returns false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // No bit is tested, but clearing the flags stops hasPendingBindings from staying true.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the app bar's pending bindings inside this pass, after this binding's own flags are
        // cleared.
        executeBindingsOn(appBarContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarContainer
        flag 2 (0x4L): null
    flag mapping end*/
}
