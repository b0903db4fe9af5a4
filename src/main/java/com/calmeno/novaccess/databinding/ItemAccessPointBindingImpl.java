package com.calmeno.novaccess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;

/**
 * Has no expressions. The row is filled by BadgeFragment.AccessPointItem, so the access
 * point is only stored.
 */
public class ItemAccessPointBindingImpl extends ItemAccessPointBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view but the root is found by id: 1 ids plus the root make the 2 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.portal_button, 1);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ItemAccessPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemAccessPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit. The pass only clears it, as no view has an expression.
                mDirtyFlags = 0x2L;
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
        if (BR.accessPoint == variableId) {
            setAccessPoint((com.calmeno.novaccess.model.api.AccessPoint) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccessPoint(@Nullable com.calmeno.novaccess.model.api.AccessPoint AccessPoint) {
        // Only stored: no view reads it.
        this.mAccessPoint = AccessPoint;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accessPoint
        flag 1 (0x2L): null
    flag mapping end*/
}
