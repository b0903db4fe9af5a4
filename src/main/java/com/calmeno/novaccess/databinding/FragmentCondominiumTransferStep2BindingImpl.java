/*
 * Concrete binding for the step 2 transfer layout. At construction it maps the inflated tree into
 * a 27-slot array, passes twenty-six typed views to the parent and keeps slot 0, the root
 * ConstraintLayout. Its two bindable values are only stored, and executeBindings only reads and
 * clears the dirty flags under the instance lock. So nothing here writes to the views after
 * construction, and the variables reach no view through this code.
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
 * Same scheme as step 1, with 26 id'd views.
 */
public class FragmentCondominiumTransferStep2BindingImpl extends FragmentCondominiumTransferStep2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order of these entries, starting at 1 because slot 0 holds the root;
        // for example, plot_selection_info maps to 1 and address_country_editText to 26, the
        // highest slot.
        sViewsWithIds.put(R.id.plot_selection_info, 1);
        sViewsWithIds.put(R.id.view2, 2);
        sViewsWithIds.put(R.id.plot_selection_more_info, 3);
        sViewsWithIds.put(R.id.gender_input_spinner, 4);
        sViewsWithIds.put(R.id.firstname_input_layout, 5);
        sViewsWithIds.put(R.id.firstname_editText, 6);
        sViewsWithIds.put(R.id.lastname_input_layout, 7);
        sViewsWithIds.put(R.id.lastname_editText, 8);
        sViewsWithIds.put(R.id.email_input_layout, 9);
        sViewsWithIds.put(R.id.email_editText, 10);
        sViewsWithIds.put(R.id.mobile_input_layout, 11);
        sViewsWithIds.put(R.id.ccp_mobile, 12);
        sViewsWithIds.put(R.id.mobile_input, 13);
        sViewsWithIds.put(R.id.fixed_input_layout, 14);
        sViewsWithIds.put(R.id.ccp, 15);
        sViewsWithIds.put(R.id.fixed_input, 16);
        sViewsWithIds.put(R.id.address_input_layout, 17);
        sViewsWithIds.put(R.id.address_editText, 18);
        sViewsWithIds.put(R.id.address_more_input_layout, 19);
        sViewsWithIds.put(R.id.address_more_editText, 20);
        sViewsWithIds.put(R.id.address_zip_input_layout, 21);
        sViewsWithIds.put(R.id.address_zip_editText, 22);
        sViewsWithIds.put(R.id.address_city_input_layout, 23);
        sViewsWithIds.put(R.id.address_city_editText, 24);
        sViewsWithIds.put(R.id.address_country_input_layout, 25);
        sViewsWithIds.put(R.id.address_country_editText, 26);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCondominiumTransferStep2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the 26 ids in the table plus the root. The count must be at least one more than
        // the highest slot, or mapBindings would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentCondominiumTransferStep2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, which is alphabetical by field name, not
        // slot order. The first view, addressCityEditText, comes from bindings[24], and the last,
        // view2, comes from bindings[2]. A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (com.google.android.material.textfield.TextInputEditText) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (com.google.android.material.textfield.TextInputEditText) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.hbb20.CountryCodePicker) bindings[15]
            , (com.hbb20.CountryCodePicker) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping has used it, then tags the root with this binding so
        // a later bind() finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a non-zero flag, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with a single non-zero flag; requestRebind
                // is called outside the lock, so scheduling does not hold it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, and the check takes the same lock that the
            // writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Same ids as step 1: BR.plots and BR.viewModel; unknown ids return false.
        if (BR.plots == variableId) {
            // A value of another type throws ClassCastException here rather than being ignored.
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
        // Stores the array reference as given, null included; no rebind is requested.
        this.mPlots = Plots;
    }
    @Override
    public void setViewModel(@Nullable com.calmeno.novaccess.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable field is ever registered, so there is no
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and resetting the flags under the lock means an invalidateAll that comes after
        // this block stays pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
