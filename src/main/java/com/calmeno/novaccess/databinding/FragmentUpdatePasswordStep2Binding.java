/*
 * Declares the view handles and factory methods for the fragment_update_password_step_2 layout.
 * The views are two password edit texts, each with its input layout, and an info text, alongside a
 * bindable MainViewModel. inflate and bind hand off to ViewDataBinding with this layout id. The
 * overloads without a component pass DataBindingUtil's default component. View fields are assigned
 * once in the constructor, and the view model is held in mViewModel for getViewModel.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

public abstract class FragmentUpdatePasswordStep2Binding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputLayout confirmPasswordInputLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView passwordRecoveryInfo;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Receives views already located by the concrete binding, plus the number of observed fields
   * ViewDataBinding should track.
   */
  protected FragmentUpdatePasswordStep2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText confirmPasswordEditText,
      TextInputLayout confirmPasswordInputLayout, TextInputEditText passwordEditText,
      TextInputLayout passwordInputLayout, TextView passwordRecoveryInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordRecoveryInfo = passwordRecoveryInfo;
  }

  /**
   * The concrete binding decides what storing a new view model triggers.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentUpdatePasswordStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdatePasswordStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<FragmentUpdatePasswordStep2Binding>inflateInternal(inflater, R.layout.fragment_update_password_step_2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUpdatePasswordStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload with a root, but with no container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdatePasswordStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No root is given, so the inflated view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentUpdatePasswordStep2Binding>inflateInternal(inflater, R.layout.fragment_update_password_step_2, null, false, component);
  }

  @NonNull
  public static FragmentUpdatePasswordStep2Binding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUpdatePasswordStep2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view tree that must come from fragment_update_password_step_2.
    return (FragmentUpdatePasswordStep2Binding)bind(component, view, R.layout.fragment_update_password_step_2);
  }
}
