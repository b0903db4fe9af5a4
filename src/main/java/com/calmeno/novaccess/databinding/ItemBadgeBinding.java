/*
 * Gives typed access to the six child views of one item_badge row: name, type, renewal label and
 * value, activation date, and an action menu button. The constructor stores each view in a final
 * field, so the references cannot change after construction. The inflate factories create a new
 * tree with its binding, and the bind factories attach a binding to an existing tree. Each short
 * overload adds DataBindingUtil's default component.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.R;

/**
 * Holds the views of item_badge, one badge row of the badge editor.
 */
public abstract class ItemBadgeBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton badgeActionMenuButton;

  @NonNull
  public final TextView badgeActivationDate;

  @NonNull
  public final TextView badgeName;

  @NonNull
  public final TextView badgeRenewal;

  @NonNull
  public final TextView badgeRenewalLabel;

  @NonNull
  public final TextView badgeType;

  /**
   * The arguments are positional: ItemBadgeBindingImpl passes bindings slots 6, 5, 1, 4, 3 and 2
   * in this order, so reordering the parameters would swap the views.
   */
  protected ItemBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton badgeActionMenuButton, TextView badgeActivationDate, TextView badgeName,
      TextView badgeRenewal, TextView badgeRenewalLabel, TextView badgeType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeActionMenuButton = badgeActionMenuButton;
    this.badgeActivationDate = badgeActivationDate;
    this.badgeName = badgeName;
    this.badgeRenewal = badgeRenewal;
    this.badgeRenewalLabel = badgeRenewalLabel;
    this.badgeType = badgeType;
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is null unless one was set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attachToRoot false, the view is returned unattached.
    return (ItemBadgeBinding)inflateInternal(inflater, R.layout.item_badge, null, false, _bindingComponent);
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return (ItemBadgeBinding)inflateInternal(inflater, R.layout.item_badge, root, attachToRoot, _bindingComponent);
  }

  /**
   * Maps an existing item_badge view with the default component.
   */
  public static ItemBadgeBinding bind(@NonNull View view) {
    // Reuses views already inflated rather than creating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBadgeBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (ItemBadgeBinding)bind(_bindingComponent, view, R.layout.item_badge);
  }
}
