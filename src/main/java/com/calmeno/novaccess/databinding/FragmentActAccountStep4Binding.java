/*
 * Defines the typed binding for fragment_act_account_step_4. It holds that layout's edit text, the
 * input layout named emailInputLayout around it and an info text, along with the MainViewModel
 * variable. The inflate and bind factories pass this layout id to ViewDataBinding, using
 * DataBindingUtil's default component unless one is given. Writing the model and refreshing views
 * belong to the subclass's setViewModel, while getViewModel only returns the stored field.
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

public abstract class FragmentActAccountStep4Binding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextView novaccessAccountInfo;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The views arrive already resolved. _localFieldCount sizes the base class's table of observed
   * fields.
   */
  protected FragmentActAccountStep4Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText editText, TextInputLayout emailInputLayout,
      TextView novaccessAccountInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.emailInputLayout = emailInputLayout;
    this.novaccessAccountInfo = novaccessAccountInfo;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentActAccountStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form called with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActAccountStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentActAccountStep4Binding>inflateInternal(inflater, R.layout.fragment_act_account_step_4, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActAccountStep4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches getRoot() afterwards.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActAccountStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentActAccountStep4Binding>inflateInternal(inflater, R.layout.fragment_act_account_step_4, null, false, component);
  }

  public static FragmentActAccountStep4Binding bind(@NonNull View view) {
    // For a root view that was inflated from this layout elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActAccountStep4Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that this layout id maps to this binding type.
    return (FragmentActAccountStep4Binding)bind(component, view, R.layout.fragment_act_account_step_4);
  }
}
