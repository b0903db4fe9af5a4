/*
 * Gives activity_account a typed binding that exposes its views as public fields and its app bar
 * and content layouts as nested bindings. The subclass maps the view tree and hands each view to
 * the constructor, which stores them and registers both includes as contained bindings. Static
 * inflate and bind overloads choose the layout id and, when none is given, the default component,
 * and they cast the binding the mapper returns.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import de.hdodenhof.circleimageview.CircleImageView;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

/**
 * Holds the app bar and content includes and the views of activity_account.
 */
public abstract class ActivityAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView activationDateLabel;

  /**
   * A binding for the included app bar layout, not a view; its own views are reached through that
   * binding's fields.
   */
  @NonNull
  public final AppBarMainBinding appBarContainer;

  @NonNull
  public final ContentAccountBinding contentAccountContainer;

  @NonNull
  public final FloatingActionButton fabEditPicture;

  @NonNull
  public final TextView userFunction;

  @NonNull
  public final TextView userName;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the view passed in must be of that
   * class.
   */
  @NonNull
  public final CircleImageView userPicture;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The view parameters after _localFieldCount follow alphabetical field order, not layout order,
   * so a subclass must pass them in exactly this sequence.
   */
  protected ActivityAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activationDateLabel, AppBarMainBinding appBarContainer,
      ContentAccountBinding contentAccountContainer, FloatingActionButton fabEditPicture,
      TextView userFunction, TextView userName, CircleImageView userPicture) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each include is registered only after its field is assigned, because setContainedBinding
    // receives the field's value.
    this.activationDateLabel = activationDateLabel;
    this.appBarContainer = appBarContainer;
    // Makes the included binding a contained binding with this binding as its parent.
    setContainedBinding(this.appBarContainer);
    this.contentAccountContainer = contentAccountContainer;
    // Makes the included binding a contained binding with this binding as its parent.
    setContainedBinding(this.contentAccountContainer);
    this.fabEditPicture = fabEditPicture;
    this.userFunction = userFunction;
    this.userName = userName;
    this.userPicture = userPicture;
  }

  /**
   * The subclass decides what setting does; getViewModel only returns whatever that setter last
   * stored in mViewModel.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attachToRoot false, the view is returned unattached.
    return (ActivityAccountBinding)inflateInternal(inflater, R.layout.activity_account, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // The cast assumes the mapper maps this layout id to a subclass of ActivityAccountBinding; any
    // other type throws ClassCastException.
    return (ActivityAccountBinding)inflateInternal(inflater, R.layout.activity_account, root, attachToRoot, _bindingComponent);
  }

  /**
   * Maps an existing activity_account view with the default component.
   */
  public static ActivityAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (ActivityAccountBinding)bind(_bindingComponent, view, R.layout.activity_account);
  }
}
