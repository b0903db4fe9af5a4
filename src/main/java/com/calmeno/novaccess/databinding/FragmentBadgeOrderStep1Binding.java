/*
 * Declares the three typed view fields and three bindable variables (handler, badgesCount, view
 * model) of fragment_badge_order_step_1, with static factories that inflate or bind that layout.
 * Every factory ends in inflateInternal or bind with R.layout.fragment_badge_order_step_1, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 * FragmentBadgeOrderStep1BindingImpl fills the views in the constructor and implements the three
 * abstract setters. Of those setters, only the handler one there schedules a rebind.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeno.novaccess.R;
import com.calmeno.novaccess.fragments.BadgeOrderStep1Fragment;
import com.calmeno.novaccess.viewmodel.MainViewModel;

/**
 * Holds the views of fragment_badge_order_step_1 and its variables: the view model, the fragment
 * that handles the count buttons, and the number of badges to order.
 */
public abstract class FragmentBadgeOrderStep1Binding extends ViewDataBinding {
  /**
   * FragmentBadgeOrderStep1BindingImpl attaches a text watcher to this field that passes each
   * change to the handler.
   */
  @NonNull
  public final EditText badgesCountInput;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final RecyclerView productsList;

  /**
   * Read by the subclass's click listeners and text callback; while null, the minus and plus views
   * get no listeners and text changes are dropped.
   */
  @Bindable
  protected BadgeOrderStep1Fragment mHandler;

  /**
   * Primitive, so it starts at 0; setVariable unboxes through safeUnbox, which turns a null
   * Integer into 0.
   */
  @Bindable
  protected int mBadgesCount;

  @Bindable
  protected MainViewModel mViewModel;

  protected FragmentBadgeOrderStep1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText badgesCountInput, Button buttonNext, RecyclerView productsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgesCountInput = badgesCountInput;
    this.buttonNext = buttonNext;
    this.productsList = productsList;
  }

  /**
   * In the implementation this sets a dirty bit and requests a rebind, which rebuilds both click
   * listeners around the new handler.
   */
  public abstract void setHandler(@Nullable BadgeOrderStep1Fragment handler);

  @Nullable
  public BadgeOrderStep1Fragment getHandler() {
    return mHandler;
  }

  /**
   * The implementation only stores the value; no view shows it.
   */
  public abstract void setBadgesCount(int badgesCount);

  public int getBadgesCount() {
    return mBadgesCount;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  /**
   * Null until setViewModel is called.
   */
  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBadgeOrderStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBadgeOrderStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attachToRoot false, the view is returned unattached.
    return (FragmentBadgeOrderStep1Binding)inflateInternal(inflater, R.layout.fragment_badge_order_step_1, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentBadgeOrderStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is also added to root; with false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBadgeOrderStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (FragmentBadgeOrderStep1Binding)inflateInternal(inflater, R.layout.fragment_badge_order_step_1, root, attachToRoot, _bindingComponent);
  }

  /**
   * Maps an existing fragment_badge_order_step_1 view with the default component.
   */
  public static FragmentBadgeOrderStep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBadgeOrderStep1Binding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // view must be the root of an inflated fragment_badge_order_step_1 layout for the cast to
    // hold.
    return (FragmentBadgeOrderStep1Binding)bind(_bindingComponent, view, R.layout.fragment_badge_order_step_1);
  }
}
