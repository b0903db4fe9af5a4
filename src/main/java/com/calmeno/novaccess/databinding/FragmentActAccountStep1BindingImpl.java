/*
 * Concrete binding for the step 1 layout that forwards each text change in editText to the model's
 * onNovaccessIdChanged. The constructor maps six view slots, creates one OnTextChanged callback
 * and calls invalidateAll, which sets dirty bit 0x2 and schedules a rebind. executeBindings
 * installs that callback as the edit text's watcher whenever 0x2 is set. A later setViewModel only
 * sets 0x1, so the watcher stays in place and the callback reads the current mViewModel on each
 * change. Each method here that reads or writes mDirtyFlags does so under synchronized(this).
 */
package com.calmeno.novaccess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.generated.callback.OnTextChanged;

public class FragmentActAccountStep1BindingImpl extends FragmentActAccountStep1Binding implements OnTextChanged.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression get fixed slots 2 to 5. Slot 0 is the
        // root, and slot 1 is editText, which is located through its binding tag.
        sViewsWithIds.put(R.id.novaccess_account_info, 2);
        sViewsWithIds.put(R.id.novaccess_id_input_layout, 3);
        sViewsWithIds.put(R.id.qr_scan_button, 4);
        sViewsWithIds.put(R.id.help_button, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback3;

    public FragmentActAccountStep1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one slot for each mapped view (indices 0 to 5).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentActAccountStep1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 local fields means the layout registers no observable, so onFieldChange has
        // no ids to handle.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            );
        // The tags used to locate editText and the root are cleared. setRootTag then marks root
        // with this binding.
        this.editText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnTextChanged(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending 0x1 bit is dropped. That is
                // harmless because executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set. For example, right after setViewModel the 0x1 bit
            // is still set until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the only variable accepted. Any other id returns false and stores nothing.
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
            // Bit 0x1 is set and a rebind is requested, but executeBindings tests only 0x2, so a
            // new model changes no view. The model takes effect when the text callback next reads
            // mViewModel.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no field is observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A change that arrives during the
        // pass then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;
        // Bit 0x2 comes from invalidateAll, so the watcher is installed on the first pass and
        // after each full invalidation, not on model changes.
        if ((dirtyFlags & 0x2L) != 0) {
            // Only the on-text-changed slot is filled. The before and after hooks and the inverse
            // listener are null, so no two-way write into the model happens here.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback3, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        com.calmeno.novaccess.viewmodel.MainViewModel viewModel = mViewModel;

        // With a null model each change is a no-op. The typed text is not held back for a model
        // set later.
        if (viewModel != null) {
            viewModel.onNovaccessIdChanged(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
