/*
 * Declares the typed view holder for the step-5 account layout, with final references to the
 * first-name and last-name edit texts and their input layouts, a gender spinner and an info text
 * view, plus a bindable MainViewModel slot. The static inflate and bind methods pass the work to
 * ViewDataBinding with layout fragment_act_account_step_5 and cast the result to this type. The
 * overloads without a component fill in DataBindingUtil's default. Subclasses decide, through
 * setViewModel, how the view model reaches the views.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentActAccountStep5Binding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText firstnameEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout firstnameInputLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner genderInputSpinner;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText lastnameEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout lastnameInputLayout;
    @NonNull
    public final android.widget.TextView novaccessAccountInfo;
    /**
     * Bindable, so a change can be announced under BR.viewModel; subclasses write it and
     * getViewModel returns whatever was last set.
     */
    @Bindable
    protected com.calmeno.novaccess.viewmodel.MainViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; the views come in
     * name order, not layout order, and callers must pass them in exactly that order.
     */
    protected FragmentActAccountStep5Binding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText firstnameEditText
        , com.google.android.material.textfield.TextInputLayout firstnameInputLayout
        , androidx.appcompat.widget.AppCompatSpinner genderInputSpinner
        , com.google.android.material.textfield.TextInputEditText lastnameEditText
        , com.google.android.material.textfield.TextInputLayout lastnameInputLayout
        , android.widget.TextView novaccessAccountInfo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstnameEditText = firstnameEditText;
        this.firstnameInputLayout = firstnameInputLayout;
        this.genderInputSpinner = genderInputSpinner;
        this.lastnameEditText = lastnameEditText;
        this.lastnameInputLayout = lastnameInputLayout;
        this.novaccessAccountInfo = novaccessAccountInfo;
    }

    /**
     * Abstract so the implementing class chooses which dirty bit a new view model sets and when
     * views are rebound.
     */
    public abstract void setViewModel(@Nullable com.calmeno.novaccess.viewmodel.MainViewModel viewModel);

    @Nullable
    public com.calmeno.novaccess.viewmodel.MainViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentActAccountStep5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the inflated root joins root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentActAccountStep5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the layout resource is bound to this class.
        return (FragmentActAccountStep5Binding)ViewDataBinding.inflateInternal(inflater, com.calmeno.novaccess.R.layout.fragment_act_account_step_5, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentActAccountStep5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentActAccountStep5Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false means the layout is inflated standalone and gets no layout
        // params from a parent.
        return (FragmentActAccountStep5Binding)ViewDataBinding.inflateInternal(inflater, com.calmeno.novaccess.R.layout.fragment_act_account_step_5, null, false, component);
    }
    @NonNull
    public static FragmentActAccountStep5Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentActAccountStep5Binding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (FragmentActAccountStep5Binding)bind(component, view, com.calmeno.novaccess.R.layout.fragment_act_account_step_5);
    }
}
