/*
 * Gives typed, final access to thirteen identified views of the fragment_invitation_step_1 layout
 * and holds one bindable value, a MainViewModel. The views are name, start-date and id inputs with
 * their wrappers, two spinners, a CountryCodePicker and two info text views. Unlike the transfer
 * bindings there is no Plot array, so a concrete subclass only has to provide setViewModel.
 * Instances come from the inflate and bind factories, and all of them resolve through
 * ViewDataBinding with this layout id.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

public abstract class FragmentInvitationStep1Binding extends ViewDataBinding {
  @NonNull
  public final TextView badgeValidityInfo;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final TextInputEditText firstnameEditText;

  @NonNull
  public final TextInputLayout firstnameInputLayout;

  @NonNull
  public final TextInputEditText idInput;

  /**
   * A LinearLayout, not a TextInputLayout, so idInput has no TextInputLayout wrapper to show hints
   * or errors.
   */
  @NonNull
  public final LinearLayout idInputLayout;

  @NonNull
  public final TextInputEditText lastnameEditText;

  @NonNull
  public final TextInputLayout lastnameInputLayout;

  @NonNull
  public final TextView novaccessInvitationInfo;

  @NonNull
  public final TextInputEditText startDateEditText;

  @NonNull
  public final TextInputLayout startDateInputLayout;

  /**
   * Has the same type as validityInputSpinner, so swapping their constructor arguments would
   * compile and wire the wrong spinner.
   */
  @NonNull
  public final AppCompatSpinner typeInputSpinner;

  @NonNull
  public final AppCompatSpinner validityInputSpinner;

  /**
   * Written only by the subclass's setViewModel; it is null before the first call.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Each view is stored once. The thirteen positional arguments include several of the same type,
   * so they must come in exactly this order.
   */
  protected FragmentInvitationStep1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView badgeValidityInfo, CountryCodePicker ccp,
      TextInputEditText firstnameEditText, TextInputLayout firstnameInputLayout,
      TextInputEditText idInput, LinearLayout idInputLayout, TextInputEditText lastnameEditText,
      TextInputLayout lastnameInputLayout, TextView novaccessInvitationInfo,
      TextInputEditText startDateEditText, TextInputLayout startDateInputLayout,
      AppCompatSpinner typeInputSpinner, AppCompatSpinner validityInputSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeValidityInfo = badgeValidityInfo;
    this.ccp = ccp;
    this.firstnameEditText = firstnameEditText;
    this.firstnameInputLayout = firstnameInputLayout;
    this.idInput = idInput;
    this.idInputLayout = idInputLayout;
    this.lastnameEditText = lastnameEditText;
    this.lastnameInputLayout = lastnameInputLayout;
    this.novaccessInvitationInfo = novaccessInvitationInfo;
    this.startDateEditText = startDateEditText;
    this.startDateInputLayout = startDateInputLayout;
    this.typeInputSpinner = typeInputSpinner;
    this.validityInputSpinner = validityInputSpinner;
  }

  /**
   * The only abstract member; getViewModel reads back the stored field.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentInvitationStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. If attachToRoot is true, the tree is added to root;
    // otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInvitationStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInvitationStep1Binding>inflateInternal(inflater, R.layout.fragment_invitation_step_1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInvitationStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInvitationStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so LayoutInflater does not apply the root's XML layout
    // parameters.
    return ViewDataBinding.<FragmentInvitationStep1Binding>inflateInternal(inflater, R.layout.fragment_invitation_step_1, null, false, component);
  }

  @NonNull
  public static FragmentInvitationStep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInvitationStep1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view by this layout id and casts it; a binding of
    // another type fails the cast.
    return (FragmentInvitationStep1Binding)bind(component, view, R.layout.fragment_invitation_step_1);
  }
}
