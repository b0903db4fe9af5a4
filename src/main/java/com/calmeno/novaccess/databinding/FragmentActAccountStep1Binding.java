/*
 * Exposes the views of the fragment_act_account_step_1 layout as final fields, together with the
 * MainViewModel that layout binds to. Every inflate and bind factory ends in ViewDataBinding with
 * this layout id, and the overloads with no component pass DataBindingUtil's default component.
 * The subclass's setViewModel stores the model and refreshes the views, while getViewModel only
 * reads the shared mViewModel field.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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

public abstract class FragmentActAccountStep1Binding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final TextView novaccessAccountInfo;

  @NonNull
  public final TextInputLayout novaccessIdInputLayout;

  @NonNull
  public final ImageButton qrScanButton;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The subclass passes in views it has already resolved from its bindings array. _localFieldCount
   * tells the base class how many observed fields it keeps listener slots for.
   */
  protected FragmentActAccountStep1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText editText, Button helpButton,
      TextView novaccessAccountInfo, TextInputLayout novaccessIdInputLayout,
      ImageButton qrScanButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.helpButton = helpButton;
    this.novaccessAccountInfo = novaccessAccountInfo;
    this.novaccessIdInputLayout = novaccessIdInputLayout;
    this.qrScanButton = qrScanButton;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentActAccountStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the new views are not added to root, but root still supplies their
    // layout parameters. That is why root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActAccountStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentActAccountStep1Binding>inflateInternal(inflater, R.layout.fragment_act_account_step_1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActAccountStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActAccountStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentActAccountStep1Binding>inflateInternal(inflater, R.layout.fragment_act_account_step_1, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, such as a fragment's root view.
   */
  public static FragmentActAccountStep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActAccountStep1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the lookup for this layout id produces a
    // FragmentActAccountStep1Binding.
    return (FragmentActAccountStep1Binding)bind(component, view, R.layout.fragment_act_account_step_1);
  }
}
