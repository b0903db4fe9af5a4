/*
 * Gives typed access to an item_access_point row. The inflate overloads build the view tree and
 * its binding. bind maps a view that already exists. Each short overload adds DataBindingUtil's
 * default component and calls the deprecated overload that takes one. setAccessPoint is left to
 * the subclass, which writes mAccessPoint, and getAccessPoint reads that field, so it returns null
 * until a setter has run.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.R;
import com.calmeno.novaccess.model.api.AccessPoint;

/**
 * Holds the portal button of item_access_point and the accessPoint variable.
 */
public abstract class ItemAccessPointBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton portalButton;

  @Bindable
  protected AccessPoint mAccessPoint;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the button is found in
   * the mapped layout before it reaches here.
   */
  protected ItemAccessPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton portalButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.portalButton = portalButton;
  }

  public abstract void setAccessPoint(@Nullable AccessPoint accessPoint);

  @Nullable
  public AccessPoint getAccessPoint() {
    return mAccessPoint;
  }

  @NonNull
  public static ItemAccessPointBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is null unless one was set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccessPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attachToRoot false, the view is returned unattached.
    return (ItemAccessPointBinding)inflateInternal(inflater, R.layout.item_access_point, null, false, _bindingComponent);
  }

  @NonNull
  public static ItemAccessPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccessPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // inflateInternal inflates the layout and returns the binding created for it; the cast relies
    // on the layout id passed.
    return (ItemAccessPointBinding)inflateInternal(inflater, R.layout.item_access_point, root, attachToRoot, _bindingComponent);
  }

  /**
   * Maps an existing item_access_point view with the default component.
   */
  public static ItemAccessPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccessPointBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Maps the views already in the tree instead of inflating, so no new views are created.
    return (ItemAccessPointBinding)bind(_bindingComponent, view, R.layout.item_access_point);
  }
}
