/*
 * Declares the six typed view fields and the view-model slot for the fragment_badge layout, which
 * a generated subclass fills. It also provides static factories that inflate or bind that layout.
 * Each factory ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_badge. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). The constructor stores
 * the view references once in final fields, and FragmentBadgeBindingImpl passes them from its
 * mapped slots.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;
import com.calmeno.novaccess.views.TextBelowImageButton;

/**
 * Holds the views of fragment_badge, one page of the badge pager, and the MainViewModel variable.
 */
public abstract class FragmentBadgeBinding extends ViewDataBinding {
  /**
   * These view fields are final and non-null, so they keep pointing at the same inflated views for
   * the binding's whole lifetime.
   */
  @NonNull
  public final TextView badgeAddressLabel;

  @NonNull
  public final RecyclerView badgeButtonsContainer;

  @NonNull
  public final TextView badgeLabel;

  @NonNull
  public final LinearLayout badgeParkingSpaceContainer;

  @NonNull
  public final ImageButton badgeSettingsButton;

  @NonNull
  public final TextBelowImageButton mainPortalButton;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass watches; FragmentBadgeBindingImpl
   * passes 0.
   */
  protected FragmentBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeAddressLabel, RecyclerView badgeButtonsContainer, TextView badgeLabel,
      LinearLayout badgeParkingSpaceContainer, ImageButton badgeSettingsButton,
      TextBelowImageButton mainPortalButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeAddressLabel = badgeAddressLabel;
    this.badgeButtonsContainer = badgeButtonsContainer;
    this.badgeLabel = badgeLabel;
    this.badgeParkingSpaceContainer = badgeParkingSpaceContainer;
    this.badgeSettingsButton = badgeSettingsButton;
    this.mainPortalButton = mainPortalButton;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    // Null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static FragmentBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attachToRoot false, the view is returned unattached.
    return (FragmentBadgeBinding)inflateInternal(inflater, R.layout.fragment_badge, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is also added to root; with false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (FragmentBadgeBinding)inflateInternal(inflater, R.layout.fragment_badge, root, attachToRoot, _bindingComponent);
  }

  /**
   * Maps an existing fragment_badge view with the default component.
   */
  public static FragmentBadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBadgeBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // view must be the root of an inflated fragment_badge layout for the cast to hold.
    return (FragmentBadgeBinding)bind(_bindingComponent, view, R.layout.fragment_badge);
  }
}
