/*
 * Declares the view fields and the bindable view model for the third lost-password step: a
 * password field and a confirm-password field, each with its input layout, plus an info text.
 * Every inflate and bind overload resolves to layout fragment_lost_password_step_3 through
 * ViewDataBinding. Overloads without a component pass DataBindingUtil's default one. Subclasses
 * must supply setViewModel.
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

public abstract class FragmentLostPasswordStep3Binding extends ViewDataBinding {
  /**
   * The confirmation field is kept separate from passwordEditText, and each field has its own
   * TextInputLayout.
   */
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

  /**
   * Subclasses store the view model here. The Bindable annotation lets
   * notifyPropertyChanged(BR.viewModel) refer to this property.
   */
  @Bindable
  protected MainViewModel mViewModel;

  protected FragmentLostPasswordStep3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText confirmPasswordEditText,
      TextInputLayout confirmPasswordInputLayout, TextInputEditText passwordEditText,
      TextInputLayout passwordInputLayout, TextView passwordRecoveryInfo) {
    // The base class reserves _localFieldCount observed-field slots. The five views are stored in
    // the order they are passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordRecoveryInfo = passwordRecoveryInfo;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    // Returns the last stored view model, or null if setViewModel has not been called.
    return mViewModel;
  }

  @NonNull
  public static FragmentLostPasswordStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component. The view is attached to root
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentLostPasswordStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates fragment_lost_password_step_3 and returns its binding as this type.
    return ViewDataBinding.<FragmentLostPasswordStep3Binding>inflateInternal(inflater, R.layout.fragment_lost_password_step_3, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentLostPasswordStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the deprecated overload with the default component, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentLostPasswordStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and attachToRoot false, the view is returned detached and no parent layout
    // parameters are applied.
    return ViewDataBinding.<FragmentLostPasswordStep3Binding>inflateInternal(inflater, R.layout.fragment_lost_password_step_3, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentLostPasswordStep3Binding bind(@NonNull View view) {
    // Forwards to the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instead of LayoutBindingComponent.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentLostPasswordStep3Binding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an already inflated view. The view should be the root of
    // fragment_lost_password_step_3, because the result is cast to this binding type.
    return (FragmentLostPasswordStep3Binding)bind(bindingComponent, view, R.layout.fragment_lost_password_step_3);
  }
}
