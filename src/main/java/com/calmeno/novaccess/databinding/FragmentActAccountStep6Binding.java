/*
 * Declares the typed view holder for the step-6 account layout, with final references to a
 * password edit text and its input layout, a confirm-password edit text and its input layout, and
 * an info text view, plus a bindable MainViewModel slot. The static inflate and bind methods pass
 * the work to ViewDataBinding with layout fragment_act_account_step_6 and cast the result. The
 * short overloads supply DataBindingUtil's default component. How the view model reaches the views
 * is left to a subclass through the abstract setViewModel.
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

public abstract class FragmentActAccountStep6Binding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText confirmPasswordEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout confirmPasswordInputLayout;
    @NonNull
    public final android.widget.TextView novaccessAccountInfo;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText passwordEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout passwordInputLayout;
    /**
     * Bindable, so a change can be announced under BR.viewModel; getViewModel returns it as last
     * set.
     */
    @Bindable
    protected com.calmeno.novaccess.viewmodel.MainViewModel mViewModel;

    /**
     * The views come in name order, not layout order, so a caller must pass them in exactly this
     * sequence to keep each field on the right view.
     */
    protected FragmentActAccountStep6Binding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText confirmPasswordEditText
        , com.google.android.material.textfield.TextInputLayout confirmPasswordInputLayout
        , android.widget.TextView novaccessAccountInfo
        , com.google.android.material.textfield.TextInputEditText passwordEditText
        , com.google.android.material.textfield.TextInputLayout passwordInputLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmPasswordEditText = confirmPasswordEditText;
        this.confirmPasswordInputLayout = confirmPasswordInputLayout;
        this.novaccessAccountInfo = novaccessAccountInfo;
        this.passwordEditText = passwordEditText;
        this.passwordInputLayout = passwordInputLayout;
    }

    /**
     * Abstract so the implementing class decides which dirty bit a new view model sets and when a
     * rebind is requested.
     */
    public abstract void setViewModel(@Nullable com.calmeno.novaccess.viewmodel.MainViewModel viewModel);

    @Nullable
    public com.calmeno.novaccess.viewmodel.MainViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentActAccountStep6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the inflated root is added to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentActAccountStep6Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only if this layout resource is bound to this type.
        return (FragmentActAccountStep6Binding)ViewDataBinding.inflateInternal(inflater, com.calmeno.novaccess.R.layout.fragment_act_account_step_6, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentActAccountStep6Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentActAccountStep6Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false inflates the layout standalone, with no parent layout
        // params applied.
        return (FragmentActAccountStep6Binding)ViewDataBinding.inflateInternal(inflater, com.calmeno.novaccess.R.layout.fragment_act_account_step_6, null, false, component);
    }
    @NonNull
    public static FragmentActAccountStep6Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentActAccountStep6Binding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout rather than inflating a new one.
        return (FragmentActAccountStep6Binding)bind(component, view, com.calmeno.novaccess.R.layout.fragment_act_account_step_6);
    }
}
