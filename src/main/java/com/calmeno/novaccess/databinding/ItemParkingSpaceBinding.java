/*
 * Gives typed access to the level and number text views of one item_parking_space row, with no
 * variables. The inflate overloads create the view tree and its binding, and bind maps a view
 * already inflated. Each short overload adds DataBindingUtil's default component and calls the
 * deprecated overload that takes one.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.R;

/**
 * Holds the views of item_parking_space, one parking space row of the badge editor.
 */
public abstract class ItemParkingSpaceBinding extends ViewDataBinding {
  @NonNull
  public final TextView psLevel;

  @NonNull
  public final TextView psNumber;

  protected ItemParkingSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView psLevel, TextView psNumber) {
    // A local field count of zero means no observed fields on that side.
    super(_bindingComponent, _root, _localFieldCount);
    // The two views come in already found in the layout and are stored without checks.
    this.psLevel = psLevel;
    this.psNumber = psNumber;
  }

  @NonNull
  public static ItemParkingSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemParkingSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attachToRoot false, the view is returned unattached.
    return (ItemParkingSpaceBinding)inflateInternal(inflater, R.layout.item_parking_space, null, false, _bindingComponent);
  }

  @NonNull
  public static ItemParkingSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, in which case the row gets no layout parameters from a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemParkingSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ItemParkingSpaceBinding)inflateInternal(inflater, R.layout.item_parking_space, root, attachToRoot, _bindingComponent);
  }

  /**
   * Maps an existing item_parking_space view with the default component.
   */
  public static ItemParkingSpaceBinding bind(@NonNull View view) {
    // Reuses an inflated item_parking_space view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemParkingSpaceBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (ItemParkingSpaceBinding)bind(_bindingComponent, view, R.layout.item_parking_space);
  }
}
