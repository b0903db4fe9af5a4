/*
 * Abstract binding for content_account that holds its four text fields, a password-update button,
 * a gender spinner and a bindable view model. The constructor receives the views already mapped by
 * a subclass and stores them in final fields, so callers can read them directly after inflate or
 * bind. Static factories inflate or bind this layout, and each one without a component argument
 * forwards to the matching one that takes DataBindingUtil's default component.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

/**
 * Holds the views of content_account, the account details included by activity_account.
 */
public abstract class ContentAccountBinding extends ViewDataBinding {
  /**
   * Four TextView fields share one type, so a swapped argument in the constructor would not be
   * caught at compile time.
   */
  @NonNull
  public final TextView accountEmail;

  @NonNull
  public final TextView accountFirstname;

  @NonNull
  public final TextView accountLastname;

  @NonNull
  public final TextView accountPhone;

  /**
   * Held as a field so the screen can attach its own click handling.
   */
  @NonNull
  public final AppCompatButton accountUpdatePassword;

  /**
   * Exposed so the screen can set its adapter and read the chosen item.
   */
  @NonNull
  public final AppCompatSpinner genderInputSpinner;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Each argument goes to the field of the same name, so a subclass must pass the views in exactly
   * this order.
   */
  protected ContentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountEmail, TextView accountFirstname, TextView accountLastname,
      TextView accountPhone, AppCompatButton accountUpdatePassword,
      AppCompatSpinner genderInputSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEmail = accountEmail;
    this.accountFirstname = accountFirstname;
    this.accountLastname = accountLastname;
    this.accountPhone = accountPhone;
    this.accountUpdatePassword = accountUpdatePassword;
    this.genderInputSpinner = genderInputSpinner;
  }

  /**
   * The concrete subclass decides whether setting the model schedules a pass.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the detached inflate.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attachToRoot false, the view is returned unattached.
    return (ContentAccountBinding)inflateInternal(inflater, R.layout.content_account, null, false, _bindingComponent);
  }

  @NonNull
  public static ContentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // With a root and attachToRoot false, the root only lends layout params and the view is not
    // added to it.
    return (ContentAccountBinding)inflateInternal(inflater, R.layout.content_account, root, attachToRoot, _bindingComponent);
  }

  /**
   * Maps an existing content_account view with the default component.
   */
  public static ContentAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentAccountBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Expects the root view of content_account; the base bind result is cast to this type.
    return (ContentAccountBinding)bind(_bindingComponent, view, R.layout.content_account);
  }
}
