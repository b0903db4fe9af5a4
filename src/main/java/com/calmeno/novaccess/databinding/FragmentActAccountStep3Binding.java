/*
 * Typed holder for fragment_act_account_step_3 that exposes an input layout, its edit text and an
 * info text. It also holds the MainViewModel the subclass binds that edit text to. The inflate
 * overloads create views from this layout id, and the bind overloads wrap an existing root.
 * Overloads without a component use DataBindingUtil's default. getViewModel returns whatever the
 * subclass's setViewModel last stored, or null.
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

public abstract class FragmentActAccountStep3Binding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout activationCodeInputLayout;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextView novaccessAccountInfo;

  /**
   * Holds the model whose activationCode the subclass reads and writes. It is null until
   * setViewModel runs.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields. The subclass passes 1, for
   * one LiveData.
   */
  protected FragmentActAccountStep3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout activationCodeInputLayout,
      TextInputEditText editText, TextView novaccessAccountInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activationCodeInputLayout = activationCodeInputLayout;
    this.editText = editText;
    this.novaccessAccountInfo = novaccessAccountInfo;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentActAccountStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActAccountStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentActAccountStep3Binding>inflateInternal(inflater, R.layout.fragment_act_account_step_3, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActAccountStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActAccountStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentActAccountStep3Binding>inflateInternal(inflater, R.layout.fragment_act_account_step_3, null, false, component);
  }

  public static FragmentActAccountStep3Binding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, for example one returned earlier by
    // inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActAccountStep3Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentActAccountStep3Binding)bind(component, view, R.layout.fragment_act_account_step_3);
  }
}
