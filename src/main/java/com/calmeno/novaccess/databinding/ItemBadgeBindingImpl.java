/*
 * Builds an ItemBadgeBinding over an item_badge view tree. mapBindings walks the tree once and
 * fills a seven-slot array: slot 0 is the root and slots 1 to 6 are the views whose ids are listed
 * below. The private constructor hands these slots to the parent in its argument order. There are
 * no variables or expressions, so the dirty-flag cycle only records that a first pass is pending,
 * and executeBindings clears it.
 */
package com.calmeno.novaccess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.R;

/**
 * Has no variables and no expressions; BadgeItem fills the row.
 */
public class ItemBadgeBindingImpl extends ItemBadgeBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings looks for none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view but the root is found by id: 6 ids plus the root make the 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.badge_name, 1);
        sViewsWithIds.put(R.id.badge_type, 2);
        sViewsWithIds.put(R.id.badge_renewal_label, 3);
        sViewsWithIds.put(R.id.badge_renewal, 4);
        sViewsWithIds.put(R.id.badge_activation_date, 5);
        sViewsWithIds.put(R.id.badge_action_menu_button, 6);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ItemBadgeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * A cast throws ClassCastException if an id in the layout names a view of another type.
     */
    private ItemBadgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initialisers run before this body, so mDirtyFlags is all ones here even though it
        // is declared below; invalidateAll narrows it to 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit. The pass only clears it, as no view has an expression.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since only invalidateAll
            // sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no id matches and every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy is never read, since there is nothing to bind; clearing is all the pass
            // does.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
