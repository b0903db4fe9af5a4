/*
 * Typed handle on the drawer header layout nav_header_main: five final view fields, set once by
 * the constructor, plus a bindable MainViewModel slot. The static inflate and bind overloads pass
 * R.layout.nav_header_main to ViewDataBinding's inflateInternal or bind and cast the result. The
 * non-deprecated overloads only fill in DataBindingUtil's default component and call the
 * deprecated ones, which do the work. NavHeaderMainBindingImpl is the concrete class: it supplies
 * the views from its id map and implements setViewModel.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

/**
 * Holds the views of the drawer header nav_header_main. MainActivity binds the inflated header
 * with bind(View) and fills these views itself.
 */
public abstract class NavHeaderMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView activationDateLabel;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView userFunction;

  @NonNull
  public final TextView userName;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * NavHeaderMainBindingImpl passes 0 for _localFieldCount, as nothing in the layout is observed,
   * and hands in the views taken from its mapBindings slots.
   */
  protected NavHeaderMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activationDateLabel, ImageButton imageButton, ImageView imageView,
      TextView userFunction, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activationDateLabel = activationDateLabel;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.userFunction = userFunction;
    this.userName = userName;
  }

  /**
   * NavHeaderMainBindingImpl only stores the model; setVariable with BR.viewModel also lands here.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    // Null until setViewModel has been called.
    return mViewModel;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attachToRoot false, the view is returned unattached.
    return (NavHeaderMainBinding)inflateInternal(inflater, R.layout.nav_header_main, null, false, _bindingComponent);
  }

  /**
   * When root is given it supplies the layout params; attachToRoot true also adds the header to
   * it.
   */
  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (NavHeaderMainBinding)inflateInternal(inflater, R.layout.nav_header_main, root, attachToRoot, _bindingComponent);
  }

  /**
   * Maps an existing nav_header_main view with the default component.
   */
  public static NavHeaderMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavHeaderMainBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The cast holds only when view is the root of a nav_header_main layout.
    return (NavHeaderMainBinding)bind(_bindingComponent, view, R.layout.nav_header_main);
  }
}
