/*
 * Gives typed access to the five views of fragment_act_account_step_2: a country code picker, a
 * checkbox, an input field, the linear layout around it and an info text. It also keeps the
 * MainViewModel variable for that layout. Every inflate and bind overload passes this layout id to
 * ViewDataBinding, using DataBindingUtil's default component when none is given. Storing the model
 * is left to the subclass through the abstract setViewModel.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public abstract class FragmentActAccountStep2Binding extends ViewDataBinding {
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final CheckBox cguCheckbox;

  @NonNull
  public final TextInputEditText idInput;

  @NonNull
  public final LinearLayout idInputLayout;

  @NonNull
  public final TextView novaccessAccountInfo;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * These final fields are assigned once here, from views the subclass resolved by position in its
   * bindings array.
   */
  protected FragmentActAccountStep2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, CountryCodePicker ccp, CheckBox cguCheckbox,
      TextInputEditText idInput, LinearLayout idInputLayout, TextView novaccessAccountInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ccp = ccp;
    this.cguCheckbox = cguCheckbox;
    this.idInput = idInput;
    this.idInputLayout = idInputLayout;
    this.novaccessAccountInfo = novaccessAccountInfo;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentActAccountStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the new views are not added to root, although root still provides
    // their layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActAccountStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentActAccountStep2Binding>inflateInternal(inflater, R.layout.fragment_act_account_step_2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActAccountStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root view has no parent layout parameters until the caller adds
    // it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActAccountStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentActAccountStep2Binding>inflateInternal(inflater, R.layout.fragment_act_account_step_2, null, false, component);
  }

  /**
   * Returns the binding tied to an existing root view that was inflated from this layout.
   */
  public static FragmentActAccountStep2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentActAccountStep2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for this layout id producing a FragmentActAccountStep2Binding.
    return (FragmentActAccountStep2Binding)bind(component, view, R.layout.fragment_act_account_step_2);
  }
}
