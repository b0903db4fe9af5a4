/*
 * Gives typed, final access to twenty-six identified views of the
 * fragment_condominium_transfer_step_2 layout. It holds the same two bindable values as step 1: a
 * MainViewModel and a Plot array. The views are personal and address input fields, most of them
 * paired with a TextInputLayout. The mobile and fixed inputs are paired with LinearLayouts
 * instead, and the layout also has two CountryCodePicker views, a gender spinner and two info text
 * views. Instances come from the inflate and bind factories, all of which resolve through
 * ViewDataBinding with this layout id. A concrete subclass fills the views through the constructor
 * and stores the two values through the abstract setters.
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
import com.calmeno.novaccess.model.api.Plot;
import com.calmeno.novaccess.viewmodel.MainViewModel;

public abstract class FragmentCondominiumTransferStep2Binding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText addressCityEditText;

  /**
   * Wrapper for addressCityEditText; TextInputLayout is the view that shows a hint or error for
   * that field, so such calls go here rather than to the edit text.
   */
  @NonNull
  public final TextInputLayout addressCityInputLayout;

  @NonNull
  public final TextInputEditText addressCountryEditText;

  @NonNull
  public final TextInputLayout addressCountryInputLayout;

  @NonNull
  public final TextInputEditText addressEditText;

  @NonNull
  public final TextInputLayout addressInputLayout;

  @NonNull
  public final TextInputEditText addressMoreEditText;

  @NonNull
  public final TextInputLayout addressMoreInputLayout;

  @NonNull
  public final TextInputEditText addressZipEditText;

  @NonNull
  public final TextInputLayout addressZipInputLayout;

  /**
   * Has the same type as ccpMobile, so the two can be swapped by a wrong argument order without
   * any compile error.
   */
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final CountryCodePicker ccpMobile;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextInputEditText firstnameEditText;

  @NonNull
  public final TextInputLayout firstnameInputLayout;

  @NonNull
  public final TextInputEditText fixedInput;

  /**
   * A plain LinearLayout, unlike most field wrappers, so TextInputLayout features such as error
   * text are not available on it.
   */
  @NonNull
  public final LinearLayout fixedInputLayout;

  @NonNull
  public final AppCompatSpinner genderInputSpinner;

  @NonNull
  public final TextInputEditText lastnameEditText;

  @NonNull
  public final TextInputLayout lastnameInputLayout;

  @NonNull
  public final TextInputEditText mobileInput;

  /**
   * Like fixedInputLayout, a LinearLayout rather than a TextInputLayout around mobileInput.
   */
  @NonNull
  public final LinearLayout mobileInputLayout;

  @NonNull
  public final TextView plotSelectionInfo;

  @NonNull
  public final TextView plotSelectionMoreInfo;

  @NonNull
  public final View view2;

  /**
   * Protected and written only by the subclass setter; getViewModel returns it unchanged, and it
   * is null before any call.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Holds the array reference exactly as the subclass stored it, null included.
   */
  @Bindable
  protected Plot[] mPlots;

  /**
   * Twenty-six views are passed by position, many of them the same type, so the arguments must
   * match this parameter list exactly. Passing the city edit text where the country one is
   * expected would compile and wire the wrong field.
   */
  protected FragmentCondominiumTransferStep2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText addressCityEditText,
      TextInputLayout addressCityInputLayout, TextInputEditText addressCountryEditText,
      TextInputLayout addressCountryInputLayout, TextInputEditText addressEditText,
      TextInputLayout addressInputLayout, TextInputEditText addressMoreEditText,
      TextInputLayout addressMoreInputLayout, TextInputEditText addressZipEditText,
      TextInputLayout addressZipInputLayout, CountryCodePicker ccp, CountryCodePicker ccpMobile,
      TextInputEditText emailEditText, TextInputLayout emailInputLayout,
      TextInputEditText firstnameEditText, TextInputLayout firstnameInputLayout,
      TextInputEditText fixedInput, LinearLayout fixedInputLayout, AppCompatSpinner genderInputSpinner,
      TextInputEditText lastnameEditText, TextInputLayout lastnameInputLayout,
      TextInputEditText mobileInput, LinearLayout mobileInputLayout, TextView plotSelectionInfo,
      TextView plotSelectionMoreInfo, View view2) {
    // ViewDataBinding sizes its observer tracking from _localFieldCount, so that value has to
    // agree with what the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressCityEditText = addressCityEditText;
    this.addressCityInputLayout = addressCityInputLayout;
    this.addressCountryEditText = addressCountryEditText;
    this.addressCountryInputLayout = addressCountryInputLayout;
    this.addressEditText = addressEditText;
    this.addressInputLayout = addressInputLayout;
    this.addressMoreEditText = addressMoreEditText;
    this.addressMoreInputLayout = addressMoreInputLayout;
    this.addressZipEditText = addressZipEditText;
    this.addressZipInputLayout = addressZipInputLayout;
    this.ccp = ccp;
    this.ccpMobile = ccpMobile;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.firstnameEditText = firstnameEditText;
    this.firstnameInputLayout = firstnameInputLayout;
    this.fixedInput = fixedInput;
    this.fixedInputLayout = fixedInputLayout;
    this.genderInputSpinner = genderInputSpinner;
    this.lastnameEditText = lastnameEditText;
    this.lastnameInputLayout = lastnameInputLayout;
    this.mobileInput = mobileInput;
    this.mobileInputLayout = mobileInputLayout;
    this.plotSelectionInfo = plotSelectionInfo;
    this.plotSelectionMoreInfo = plotSelectionMoreInfo;
    this.view2 = view2;
  }

  /**
   * Abstract, so the concrete binding decides what storing the value does beyond setting
   * mViewModel.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPlots(@Nullable Plot[] plots);

  @Nullable
  public Plot[] getPlots() {
    return mPlots;
  }

  @NonNull
  public static FragmentCondominiumTransferStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. If attachToRoot is true, the tree is added to root;
    // otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCondominiumTransferStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCondominiumTransferStep2Binding>inflateInternal(inflater, R.layout.fragment_condominium_transfer_step_2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCondominiumTransferStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCondominiumTransferStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is inflated detached, and LayoutInflater does not apply the
    // root's XML layout parameters.
    return ViewDataBinding.<FragmentCondominiumTransferStep2Binding>inflateInternal(inflater, R.layout.fragment_condominium_transfer_step_2, null, false, component);
  }

  @NonNull
  public static FragmentCondominiumTransferStep2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCondominiumTransferStep2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view by this layout id and casts it; a binding of
    // another type fails the cast.
    return (FragmentCondominiumTransferStep2Binding)bind(component, view, R.layout.fragment_condominium_transfer_step_2);
  }
}
