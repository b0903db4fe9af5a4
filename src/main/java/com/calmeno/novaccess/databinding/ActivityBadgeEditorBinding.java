/*
 * Declares the badge editor layout's views and its MainViewModel variable, plus static factories
 * that inflate or bind activity_badge_editor. The constructor stores each view mapped from the
 * layout and registers the app bar include as a contained binding. Subclasses supply setViewModel.
 * The factory overloads without a component fall back to DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads that take one, which cast the result to this type.
 */
package com.calmeno.novaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calmeno.novaccess.R;
import com.calmeno.novaccess.viewmodel.MainViewModel;

public abstract class ActivityBadgeEditorBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor from the mapped layout.
   */
  @NonNull
  public final ImageButton addBadgeButton;

  @NonNull
  public final TextView addressCountry;

  @NonNull
  public final TextView addressStreet;

  /**
   * This is a nested binding for the included app bar layout, not a plain view.
   */
  @NonNull
  public final AppBarMainBinding appBarContainer;

  @NonNull
  public final TextView badgeLabel;

  @NonNull
  public final RecyclerView badgesContainer;

  @NonNull
  public final FloatingActionButton fabEditLabel;

  @NonNull
  public final ImageButton goToMapButton;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ConstraintLayout moreBadge;

  @NonNull
  public final RecyclerView parkingSpacesContainer;

  @NonNull
  public final AppCompatSpinner ringtoneInputSpinner;

  @NonNull
  public final LinearLayout soundSelector;

  @NonNull
  public final SwitchCompat soundSwitch;

  @NonNull
  public final TextView subtitleNeedMoreBadges;

  @NonNull
  public final TextView titleBadgesContainer;

  @NonNull
  public final TextView titleNeedMoreBadges;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding and fixes how many observable local fields the
   * subclass can register.
   */
  protected ActivityBadgeEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton addBadgeButton, TextView addressCountry, TextView addressStreet,
      AppBarMainBinding appBarContainer, TextView badgeLabel, RecyclerView badgesContainer,
      FloatingActionButton fabEditLabel, ImageButton goToMapButton, ImageView imageView7,
      ConstraintLayout moreBadge, RecyclerView parkingSpacesContainer,
      AppCompatSpinner ringtoneInputSpinner, LinearLayout soundSelector, SwitchCompat soundSwitch,
      TextView subtitleNeedMoreBadges, TextView titleBadgesContainer,
      TextView titleNeedMoreBadges) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBadgeButton = addBadgeButton;
    this.addressCountry = addressCountry;
    this.addressStreet = addressStreet;
    this.appBarContainer = appBarContainer;
    // Registers the include as contained in this binding, so its rebinding is tied to this one.
    setContainedBinding(this.appBarContainer);
    this.badgeLabel = badgeLabel;
    this.badgesContainer = badgesContainer;
    this.fabEditLabel = fabEditLabel;
    this.goToMapButton = goToMapButton;
    this.imageView7 = imageView7;
    this.moreBadge = moreBadge;
    this.parkingSpacesContainer = parkingSpacesContainer;
    this.ringtoneInputSpinner = ringtoneInputSpinner;
    this.soundSelector = soundSelector;
    this.soundSwitch = soundSwitch;
    this.subtitleNeedMoreBadges = subtitleNeedMoreBadges;
    this.titleBadgesContainer = titleBadgesContainer;
    this.titleNeedMoreBadges = titleNeedMoreBadges;
  }

  /**
   * Subclasses decide whether storing the model also marks anything dirty.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the returned root view
   * itself.
   */
  @NonNull
  public static ActivityBadgeEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBadgeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ActivityBadgeEditorBinding)inflateInternal(inflater, R.layout.activity_badge_editor, null, false, _bindingComponent);
  }

  /**
   * When attachToRoot is true the layout is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityBadgeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBadgeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ActivityBadgeEditorBinding)inflateInternal(inflater, R.layout.activity_badge_editor, root, attachToRoot, _bindingComponent);
  }

  /**
   * The view must be the root of an inflated activity_badge_editor layout, since binding is looked
   * up by that layout id.
   */
  public static ActivityBadgeEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBadgeEditorBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ActivityBadgeEditorBinding)bind(_bindingComponent, view, R.layout.activity_badge_editor);
  }
}
