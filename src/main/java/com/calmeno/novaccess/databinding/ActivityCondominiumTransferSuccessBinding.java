/*
 * Gives the activity_condominium_transfer_success screen a typed binding. Static inflate and bind
 * methods pass this layout id to the base class helpers and cast what comes back, and the concrete
 * subclass implements setViewModel. The overloads that take no component look up DataBindingUtil's
 * default component and then call the deprecated overloads that accept it.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

/**
 * Binding of activity_condominium_transfer_success. It holds only the view model; the activity reaches its views
 * with findViewById.
 */
public abstract class ActivityCondominiumTransferSuccessBinding extends ViewDataBinding {
  /**
   * Stores the view model handed to the subclass setter; getViewModel returns it, or null if it
   * was never set.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The base class tracks this many observable fields;
   * ActivityCondominiumTransferSuccessBindingImpl passes 0.
   */
  protected ActivityCondominiumTransferSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount)
      {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCondominiumTransferSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCondominiumTransferSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attachToRoot false, the view is returned unattached.
    return (ActivityCondominiumTransferSuccessBinding)inflateInternal(inflater, R.layout.activity_condominium_transfer_success, null, false, _bindingComponent);
  }

  /**
   * When attachToRoot is true and root is non-null, the inflated view becomes a child of root.
   * Otherwise root only provides layout parameters.
   */
  @NonNull
  public static ActivityCondominiumTransferSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCondominiumTransferSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // Succeeds only if the mapper creates a binding of this type for this layout id; otherwise the
    // cast throws ClassCastException.
    return (ActivityCondominiumTransferSuccessBinding)inflateInternal(inflater, R.layout.activity_condominium_transfer_success, root, attachToRoot, _bindingComponent);
  }

  /**
   * Maps an existing activity_condominium_transfer_success view with the default component.
   */
  public static ActivityCondominiumTransferSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCondominiumTransferSuccessBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (ActivityCondominiumTransferSuccessBinding)bind(_bindingComponent, view, R.layout.activity_condominium_transfer_success);
  }
}
