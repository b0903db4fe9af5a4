/*
 * Declares the condominium transfer layout's views: an app bar include, a button, two frame
 * layouts, an image and a scroll view. It also holds the MainViewModel variable and has factories
 * that inflate or bind activity_condominium_transfer. The constructor stores the views and
 * registers the app bar include as a contained binding. Subclasses implement setViewModel, and the
 * factory overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

public abstract class ActivityCondominiumTransferBinding extends ViewDataBinding {
  @NonNull
  public final AppBarMainBinding appBarContainer;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final ImageView loaderImage;

  @NonNull
  public final ScrollView mainView;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount fixes how many observable local fields the subclass can register; every view
   * argument is stored once in a final field.
   */
  protected ActivityCondominiumTransferBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarMainBinding appBarContainer, Button buttonNext,
      FrameLayout container, FrameLayout loader, ImageView loaderImage, ScrollView mainView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarContainer = appBarContainer;
    // Ties the include's rebinding to this binding.
    setContainedBinding(this.appBarContainer);
    this.buttonNext = buttonNext;
    this.container = container;
    this.loader = loader;
    this.loaderImage = loaderImage;
    this.mainView = mainView;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and without attaching; the caller places the root view.
   */
  @NonNull
  public static ActivityCondominiumTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCondominiumTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ActivityCondominiumTransferBinding)inflateInternal(inflater, R.layout.activity_condominium_transfer, null, false, _bindingComponent);
  }

  /**
   * When attachToRoot is true the layout is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityCondominiumTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCondominiumTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ActivityCondominiumTransferBinding)inflateInternal(inflater, R.layout.activity_condominium_transfer, root, attachToRoot, _bindingComponent);
  }

  /**
   * The view must be the root of an inflated activity_condominium_transfer layout.
   */
  public static ActivityCondominiumTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCondominiumTransferBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ActivityCondominiumTransferBinding)bind(_bindingComponent, view, R.layout.activity_condominium_transfer);
  }
}
