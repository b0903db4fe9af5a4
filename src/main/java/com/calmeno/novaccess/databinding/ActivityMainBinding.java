/*
 * Keeps the views of activity_main in public final fields that callers read directly; a subclass
 * supplies them through the constructor. Factories without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads. Those pass
 * R.layout.activity_main to the ViewDataBinding helpers and cast the result.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

/**
 * Holds the drawer, the app bar include, the navigation view and the logger views of activity_main.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * A binding for the included app bar layout rather than a plain view, so the include's own
   * fields are reachable through it.
   */
  @NonNull
  public final AppBarMainBinding appBarContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fabShareLog;

  @NonNull
  public final TextView loggerView;

  @NonNull
  public final NavigationView navView;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The subclass passes views already mapped from the layout; each one is stored as given.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarMainBinding appBarContainer, DrawerLayout drawerLayout, FloatingActionButton fabShareLog,
      TextView loggerView, NavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Must be assigned before setContainedBinding reads the field just below.
    this.appBarContainer = appBarContainer;
    // Makes the included binding a contained binding with this binding as its parent.
    setContainedBinding(this.appBarContainer);
    this.drawerLayout = drawerLayout;
    this.fabShareLog = fabShareLog;
    this.loggerView = loggerView;
    this.navView = navView;
  }

  /**
   * Left abstract; how the view model reaches the views is up to the implementation.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attachToRoot false, the view is returned unattached.
    return (ActivityMainBinding)inflateInternal(inflater, R.layout.activity_main, null, false, _bindingComponent);
  }

  /**
   * With attachToRoot false, root only lends layout parameters; with true, the inflated view is
   * added to it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ActivityMainBinding)inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, _bindingComponent);
  }

  /**
   * Maps an existing activity_main view with the default component.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The cast assumes bind builds the binding registered for R.layout.activity_main.
    return (ActivityMainBinding)bind(_bindingComponent, view, R.layout.activity_main);
  }
}
