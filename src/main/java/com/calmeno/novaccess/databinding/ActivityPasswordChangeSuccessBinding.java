/*
 * Abstract binding for activity_password_change_success that keeps a view model and offers static
 * factories to inflate or bind that layout. Each factory without a component argument delegates to
 * the one that has it, passing DataBindingUtil's default component. All paths end in
 * ViewDataBinding calls that create the concrete subclass, which implements setViewModel.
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
 * Binding of activity_password_change_success. It holds only the view model; the activity reaches its views
 * with findViewById.
 */
public abstract class ActivityPasswordChangeSuccessBinding extends ViewDataBinding {
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The subclass passes 0 for the field count, since it observes nothing.
   */
  protected ActivityPasswordChangeSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount)
      {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the subclass, which only stores the value.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPasswordChangeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and the no-parent inflate path below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordChangeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attachToRoot false, the view is returned unattached.
    return (ActivityPasswordChangeSuccessBinding)inflateInternal(inflater, R.layout.activity_password_change_success, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityPasswordChangeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The same as the four-argument form, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordChangeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // When root is given and attachToRoot is false, root only supplies layout params and the view
    // stays detached.
    return (ActivityPasswordChangeSuccessBinding)inflateInternal(inflater, R.layout.activity_password_change_success, root, attachToRoot, _bindingComponent);
  }

  /**
   * Maps an existing activity_password_change_success view with the default component.
   */
  public static ActivityPasswordChangeSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPasswordChangeSuccessBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The view is expected to be the root of this layout; the result of the base bind is cast to
    // this type.
    return (ActivityPasswordChangeSuccessBinding)bind(_bindingComponent, view, R.layout.activity_password_change_success);
  }
}
