/*
 * Implements the my-badges binding with no bound expressions. The constructor maps eleven view
 * slots, hands the ten id-mapped views to the base class and keeps the root FrameLayout. No
 * LiveData is observed, onFieldChange reports no change, and executeBindings only clears the dirty
 * flags, so a binding pass changes no view. setViewModel stores the reference for getViewModel
 * without scheduling a pass.
 */
package com.calmeno.novaccess.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calmeno.novaccess.BR;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

public class FragmentMyBadgesBindingImpl extends FragmentMyBadgesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its bindings slot. Slot 0, the root, has no entry here and is found by
    // mapBindings on its own.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.noBadgeLayout, 1);
    sViewsWithIds.put(R.id.textView2, 2);
    sViewsWithIds.put(R.id.textView3, 3);
    sViewsWithIds.put(R.id.noBleLayout, 4);
    sViewsWithIds.put(R.id.noBleTitle, 5);
    sViewsWithIds.put(R.id.noBleContent, 6);
    sViewsWithIds.put(R.id.bleButton, 7);
    sViewsWithIds.put(R.id.badgesPager, 8);
    sViewsWithIds.put(R.id.dotsIndicator, 9);
    sViewsWithIds.put(R.id.helpFab, 10);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentMyBadgesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eleven slots: 0 for the root and 1 to 10 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  @SuppressWarnings({"unchecked", "this-escape"})
  private FragmentMyBadgesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0: this binding registers no LiveData or observable fields.
    super(bindingComponent, root, 0
        , (ViewPager) bindings[8]
        , (Button) bindings[7]
        , (LinearLayout) bindings[9]
        , (FloatingActionButton) bindings[10]
        , (ConstraintLayout) bindings[1]
        , (TextView) bindings[6]
        , (ConstraintLayout) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root's binding tag once it has been mapped.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets only 0x2 and asks for a pass, which takes the flags without touching any view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces any pending bits rather than adding to them.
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
      if (BR.viewModel == variableId) {
        setViewModel((MainViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are registered, so no callback counts as a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags is all a pass does here; afterwards hasPendingBindings returns
    // false.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
