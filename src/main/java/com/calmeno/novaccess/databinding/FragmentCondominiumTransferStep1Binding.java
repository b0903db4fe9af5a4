/*
 * Gives typed, final access to the five identified views of the
 * fragment_condominium_transfer_step_1 layout and holds two bindable values: a MainViewModel and a
 * Plot array. Callers get an instance through one of the inflate or bind factories, and each of
 * them ends in ViewDataBinding with this layout id. After that, the view references stay fixed for
 * the life of the binding. A concrete subclass stores the two values through the abstract setters.
 * The getters return whatever the last setter call stored, or null before any call.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeno.novaccess.R;
import com.calmeno.novaccess.model.api.Plot;
import com.calmeno.novaccess.viewmodel.MainViewModel;

public abstract class FragmentCondominiumTransferStep1Binding extends ViewDataBinding {
  @NonNull
  public final CheckBox acceptTransferCheckbox;

  @NonNull
  public final TextView plotSelectionInfo;

  @NonNull
  public final TextView plotSelectionMoreInfo;

  @NonNull
  public final RecyclerView plotsList;

  @NonNull
  public final View view2;

  /**
   * Written only through the subclass's setViewModel; it is still null if no setter has run.
   */
  @Bindable
  protected MainViewModel mViewModel;

  @Bindable
  protected Plot[] mPlots;

  /**
   * Receives views already found in the inflated tree and stores each one once. The fields are
   * final, so a fresh layout needs a fresh binding.
   */
  protected FragmentCondominiumTransferStep1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox acceptTransferCheckbox, TextView plotSelectionInfo,
      TextView plotSelectionMoreInfo, RecyclerView plotsList, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptTransferCheckbox = acceptTransferCheckbox;
    this.plotSelectionInfo = plotSelectionInfo;
    this.plotSelectionMoreInfo = plotSelectionMoreInfo;
    this.plotsList = plotsList;
    this.view2 = view2;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPlots(@Nullable Plot[] plots);

  @Nullable
  public Plot[] getPlots() {
    return mPlots;
  }

  @NonNull
  public static FragmentCondominiumTransferStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. If attachToRoot is true, the inflated tree is
    // added to root; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCondominiumTransferStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCondominiumTransferStep1Binding>inflateInternal(inflater, R.layout.fragment_condominium_transfer_step_1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCondominiumTransferStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCondominiumTransferStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is inflated detached, and LayoutInflater does not apply the
    // root's XML layout parameters.
    return ViewDataBinding.<FragmentCondominiumTransferStep1Binding>inflateInternal(inflater, R.layout.fragment_condominium_transfer_step_1, null, false, component);
  }

  @NonNull
  public static FragmentCondominiumTransferStep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCondominiumTransferStep1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view by this layout id and casts it; a binding of
    // another type would fail the cast.
    return (FragmentCondominiumTransferStep1Binding)bind(component, view, R.layout.fragment_condominium_transfer_step_1);
  }
}
