/*
 * Declares the view fields and the bindable view model for the first lost-password step, which
 * holds a country code picker, an ID input with its container and an info text. Every inflate and
 * bind overload ends in ViewDataBinding using layout fragment_lost_password_step_1. The overloads
 * that take no component pass DataBindingUtil's default one. Subclasses must implement
 * setViewModel.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

public abstract class FragmentLostPasswordStep1Binding extends ViewDataBinding {
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final TextInputEditText idInput;

  @NonNull
  public final LinearLayout idInputLayout;

  @NonNull
  public final TextView passwordRecoveryInfo;

  /**
   * Subclasses store the view model here through setViewModel. The Bindable annotation is what
   * lets BR.viewModel name this property in change notifications.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The base class reserves _localFieldCount slots for observed fields. The views are stored
   * exactly as the caller passes them.
   */
  protected FragmentLostPasswordStep1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, CountryCodePicker ccp, TextInputEditText idInput,
      LinearLayout idInputLayout, TextView passwordRecoveryInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ccp = ccp;
    this.idInput = idInput;
    this.idInputLayout = idInputLayout;
    this.passwordRecoveryInfo = passwordRecoveryInfo;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLostPasswordStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. A non-null root also supplies the
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentLostPasswordStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The inflation itself is done by the library's inflateInternal, and the result is returned as
    // this binding type.
    return ViewDataBinding.<FragmentLostPasswordStep1Binding>inflateInternal(inflater, R.layout.fragment_lost_password_step_1, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentLostPasswordStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentLostPasswordStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The view is inflated with no parent and is not attached, so no parent layout parameters are
    // applied to it.
    return ViewDataBinding.<FragmentLostPasswordStep1Binding>inflateInternal(inflater, R.layout.fragment_lost_password_step_1, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentLostPasswordStep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBindingComponent.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentLostPasswordStep1Binding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an already inflated view. The view should be the root of
    // fragment_lost_password_step_1, because the result is cast to this binding type.
    return (FragmentLostPasswordStep1Binding)bind(bindingComponent, view, R.layout.fragment_lost_password_step_1);
  }
}
