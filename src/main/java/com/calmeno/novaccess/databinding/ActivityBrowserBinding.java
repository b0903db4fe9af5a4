/*
 * Declares the browser screen's binding: the app bar include, a WebView and a MainViewModel
 * variable, plus factories that inflate activity_browser or bind an existing view of it. The
 * overloads without a component use DataBindingUtil.getDefaultComponent() and delegate to the
 * overloads that take one. The constructor registers the app bar include as a contained binding.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

public abstract class ActivityBrowserBinding extends ViewDataBinding {
  @NonNull
  public final AppBarMainBinding appBarContainer;

  /**
   * Exposed for callers to configure; nothing in this class sets it up.
   */
  @NonNull
  public final WebView webView;

  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarMainBinding appBarContainer, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarContainer = appBarContainer;
    setContainedBinding(this.appBarContainer);
    this.webView = webView;
  }

  /**
   * Subclasses decide whether storing the model marks anything dirty.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and without attaching; the caller places the root view.
   */
  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ActivityBrowserBinding)inflateInternal(inflater, R.layout.activity_browser, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ActivityBrowserBinding)inflateInternal(inflater, R.layout.activity_browser, root, attachToRoot, _bindingComponent);
  }

  /**
   * The view must be the root of an inflated activity_browser layout.
   */
  public static ActivityBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBrowserBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (ActivityBrowserBinding)bind(_bindingComponent, view, R.layout.activity_browser);
  }
}
