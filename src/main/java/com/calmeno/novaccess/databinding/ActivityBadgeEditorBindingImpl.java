/*
 * Concrete binding for the badge editor screen: it maps the layout's 18 views into the parent's
 * fields and sets the app bar title from a string resource. The static tables tell mapBindings
 * where the app_bar_main include and each id'd view land in the bindings array. The private
 * constructor then casts those slots in the parent's parameter order. Dirty flags decide when
 * executeBindings writes the title, and every pass also runs the included app bar binding.
 * setViewModel only stores the model; no view in this binding reads it.
 */
package com.calmeno.novaccess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;

public class ActivityBadgeEditorBindingImpl extends ActivityBadgeEditorBinding  {

    /**
     * The root view at slot 0 holds the app_bar_main include, stored at slot 1; the array has 18
     * slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar_main"},
            new int[] {1},
            new int[] {R.layout.app_bar_main});
        // Ids fill slots 2 to 17. The constructor does not pass them in slot order:
        // add_badge_button at slot 14 goes first.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView7, 2);
        sViewsWithIds.put(R.id.badge_label, 3);
        sViewsWithIds.put(R.id.fab_edit_label, 4);
        sViewsWithIds.put(R.id.address_street, 5);
        sViewsWithIds.put(R.id.address_country, 6);
        sViewsWithIds.put(R.id.go_to_map_button, 7);
        sViewsWithIds.put(R.id.parking_spaces_container, 8);
        sViewsWithIds.put(R.id.title_badges_container, 9);
        sViewsWithIds.put(R.id.badges_container, 10);
        sViewsWithIds.put(R.id.more_badge, 11);
        sViewsWithIds.put(R.id.title_need_more_badges, 12);
        sViewsWithIds.put(R.id.subtitle_need_more_badges, 13);
        sViewsWithIds.put(R.id.add_badge_button, 14);
        sViewsWithIds.put(R.id.sound_switch, 15);
        sViewsWithIds.put(R.id.sound_selector, 16);
        sViewsWithIds.put(R.id.ringtone_input_spinner, 17);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityBadgeEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityBadgeEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the app bar include, handled as id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.calmeno.novaccess.databinding.AppBarMainBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the first pass writes the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, the only bit executeBindings tests, so a full invalidation is
                // what sets the title.
                mDirtyFlags = 0x4L;
        }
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

    /**
     * Only stores the model: it sets no dirty bit and requests no rebind, and getViewModel returns
     * it.
     */
    public void setViewModel(@Nullable com.calmeno.novaccess.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBarContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarContainer((com.calmeno.novaccess.databinding.AppBarMainBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all sets 0x1; other field ids return false.
     */
    private boolean onChangeAppBarContainer(com.calmeno.novaccess.databinding.AppBarMainBinding object, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String appBarContainerTitleBadgeEditor0 = null;

        // Example: after invalidateAll the flags are 0x4, so the title string is loaded from the
        // root's resources and set. After an app bar change the flags are 0x1, so both steps are
        // skipped and the title stays as it was.
        if ((dirtyFlags & 0x4L) != 0) {

                appBarContainerTitleBadgeEditor0 = getRoot().getResources().getString(R.string.title_badge_editor_activity);
        }
        if ((dirtyFlags & 0x4L) != 0) {

                this.appBarContainer.setTitle(appBarContainerTitleBadgeEditor0);
        }
        // Runs the app bar binding after its title has been set in this pass.
        executeBindingsOn(appBarContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBarContainer
        flag 2 (0x4L): null
    flag mapping end*/
}
