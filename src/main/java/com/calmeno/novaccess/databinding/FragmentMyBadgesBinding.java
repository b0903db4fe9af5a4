/*
 * Declares the view handles and factory methods for the fragment_my_badges layout. The views are a
 * pager, a dots row, a help button, a button, and two alternative layouts with their texts,
 * alongside a bindable MainViewModel. The static inflate and bind methods hand off to
 * ViewDataBinding, which builds the concrete binding for that layout id. The overloads without a
 * component pass DataBindingUtil's default component. The view fields are set once by the
 * constructor, while the view model is stored by the subclass's setViewModel and read back through
 * getViewModel.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

public abstract class FragmentMyBadgesBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager badgesPager;

  @NonNull
  public final Button bleButton;

  @NonNull
  public final LinearLayout dotsIndicator;

  @NonNull
  public final FloatingActionButton helpFab;

  @NonNull
  public final ConstraintLayout noBadgeLayout;

  @NonNull
  public final TextView noBleContent;

  @NonNull
  public final ConstraintLayout noBleLayout;

  @NonNull
  public final TextView noBleTitle;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Receives views the subclass has already located. _localFieldCount tells ViewDataBinding how
   * many observed fields to track.
   */
  protected FragmentMyBadgesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager badgesPager, Button bleButton, LinearLayout dotsIndicator,
      FloatingActionButton helpFab, ConstraintLayout noBadgeLayout, TextView noBleContent,
      ConstraintLayout noBleLayout, TextView noBleTitle, TextView textView2, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgesPager = badgesPager;
    this.bleButton = bleButton;
    this.dotsIndicator = dotsIndicator;
    this.helpFab = helpFab;
    this.noBadgeLayout = noBadgeLayout;
    this.noBleContent = noBleContent;
    this.noBleLayout = noBleLayout;
    this.noBleTitle = noBleTitle;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  /**
   * The concrete binding decides what storing a new view model triggers.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    // Returns the last value passed to setViewModel, or null before any call.
    return mViewModel;
  }

  @NonNull
  public static FragmentMyBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<FragmentMyBadgesBinding>inflateInternal(inflater, R.layout.fragment_my_badges, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No root is given, so the inflated view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentMyBadgesBinding>inflateInternal(inflater, R.layout.fragment_my_badges, null, false, component);
  }

  @NonNull
  public static FragmentMyBadgesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBadgesBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree from fragment_my_badges. The cast assumes the binding found for
    // that view belongs to this layout.
    return (FragmentMyBadgesBinding)bind(component, view, R.layout.fragment_my_badges);
  }
}
