/*
 * Abstract binding for app_bar_main that exposes its toolbar and two bindable variables, a title
 * and a view model. The concrete subclass writes the title into the toolbar on the pass after
 * setTitle and only stores the view model. The static factories inflate or bind this layout, and
 * each one without a component forwards to the matching one with DataBindingUtil's default
 * component.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;
import java.lang.String;

/**
 * Holds the toolbar of app_bar_main, the app bar included by the screens with a toolbar.
 */
public abstract class AppBarMainBinding extends ViewDataBinding {
  /**
   * Mapped by id into slot 1 of the bindings array and passed in by the subclass constructor.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Stays null until setTitle is called; it reaches the toolbar only in a pass that follows
   * setTitle.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The subclass passes a field count of 0 together with the toolbar from slot 1.
   */
  protected AppBarMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * The subclass stores the value, sets bit 0x1, notifies BR.title and requests a rebind.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * The subclass only stores this value; no view reads it.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the detached inflate.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attachToRoot false, the view is returned unattached.
    return (AppBarMainBinding)inflateInternal(inflater, R.layout.app_bar_main, null, false, _bindingComponent);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // With a root and attachToRoot false, the root only supplies layout params.
    return (AppBarMainBinding)inflateInternal(inflater, R.layout.app_bar_main, root, attachToRoot, _bindingComponent);
  }

  /**
   * Maps an existing app_bar_main view with the default component.
   */
  public static AppBarMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppBarMainBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Expects the root view of app_bar_main; the base bind result is cast to this type.
    return (AppBarMainBinding)bind(_bindingComponent, view, R.layout.app_bar_main);
  }
}
