/*
 * Concrete binding for the step 1 transfer layout. At construction it maps the inflated tree into
 * a six-slot array, hands five slots to the parent as typed views and keeps the root
 * ConstraintLayout itself. The two bindable values are only stored by their setters, and
 * executeBindings only takes and clears the dirty flags, so no view is written from them here. The
 * dirty flags are read and written under the instance lock, so invalidateAll, hasPendingBindings
 * and executeBindings see one consistent value.
 */
package com.calmeno.novaccess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;

public class FragmentCondominiumTransferStep1BindingImpl extends FragmentCondominiumTransferStep1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a slot in the bindings array, and slot 0 is kept for the root. So
        // plot_selection_info lands in bindings[1] and accept_transfer_checkbox in bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.plot_selection_info, 1);
        sViewsWithIds.put(R.id.view2, 2);
        sViewsWithIds.put(R.id.plot_selection_more_info, 3);
        sViewsWithIds.put(R.id.plots_list, 4);
        sViewsWithIds.put(R.id.accept_transfer_checkbox, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCondominiumTransferStep1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the five identified views plus the root; it must exceed the highest slot,
        // 5, or mapBindings would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCondominiumTransferStep1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false. The arguments follow the parent's parameter order, not the
        // slot order: the checkbox comes from bindings[5] but is the first view passed.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping has used it, then tags the root with this binding so
        // bind() can find it again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks work as pending so that hasPendingBindings reports true until the first
        // executeBindings clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with a single non-zero flag;
                // requestRebind runs outside the lock, so scheduling does not hold it.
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
        // BR.plots goes to setPlots and BR.viewModel to setViewModel; other ids return false so
        // the caller knows the variable was not taken.
        if (BR.plots == variableId) {
            setPlots((com.calmeno.novaccess.model.api.Plot[]) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.calmeno.novaccess.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlots(@Nullable com.calmeno.novaccess.model.api.Plot[] Plots) {
        // Keeps the reference as given, null included; no rebind is requested here.
        this.mPlots = Plots;
    }
    @Override
    public void setViewModel(@Nullable com.calmeno.novaccess.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under the lock means an invalidateAll that arrives after this
        // block stays pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
