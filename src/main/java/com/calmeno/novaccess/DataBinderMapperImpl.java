/*
 * Turns the root view of an inflated layout into its generated binding object for the forty
 * layouts listed here, and translates between layout tags, layout resource ids and binding
 * variable names. A static SparseIntArray maps each R.layout id to a local number from 1 to 40.
 * getDataBinder switches on that number, checks the root view's tag against the one string
 * expected for that layout, and constructs the matching BindingImpl class. getLayoutId goes the
 * other way, from tag string to R.layout id, through a HashMap in a lazily loaded holder class,
 * and convertBrIdToString reads a small table of variable names. All tables are filled in static
 * initializers and only read afterwards, so no call order is needed beyond class loading.
 */
package com.calmeno.novaccess;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fills in the abstract lookups of the data binding library's DataBinderMapper. It keeps no
 * instance fields, so every instance behaves the same, and all of its state lives in static
 * tables.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 40 with no gaps and no 0, because SparseIntArray.get
   * returns 0 for a missing key and getDataBinder reads 0 as "not one of these layouts". Adding a
   * layout needs a new number here, a put in the static block, a switch case in getDataBinder and
   * a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYACCOUNT = 1;
  private static final int LAYOUT_ACTIVITYACCOUNTACTIVATION = 2;
  private static final int LAYOUT_ACTIVITYACCOUNTACTIVATIONSUCCESS = 3;
  private static final int LAYOUT_ACTIVITYBADGEEDITOR = 4;
  private static final int LAYOUT_ACTIVITYBROWSER = 5;
  private static final int LAYOUT_ACTIVITYCONDOMINIUMTRANSFER = 6;
  private static final int LAYOUT_ACTIVITYCONDOMINIUMTRANSFERSUCCESS = 7;
  private static final int LAYOUT_ACTIVITYCONTACT = 8;
  private static final int LAYOUT_ACTIVITYHELP = 9;
  private static final int LAYOUT_ACTIVITYHELPBLUETOOTH = 10;
  private static final int LAYOUT_ACTIVITYINAPPSTORE = 11;
  private static final int LAYOUT_ACTIVITYINVITATION = 12;
  private static final int LAYOUT_ACTIVITYLOGIN = 13;
  private static final int LAYOUT_ACTIVITYMAIN = 14;
  private static final int LAYOUT_ACTIVITYPASSWORDCHANGESUCCESS = 15;
  private static final int LAYOUT_ACTIVITYPASSWORDRECOVERY = 16;
  private static final int LAYOUT_ACTIVITYPASSWORDUPDATE = 17;
  private static final int LAYOUT_APPBARMAIN = 18;
  private static final int LAYOUT_CONTENTACCOUNT = 19;
  private static final int LAYOUT_FRAGMENTACTACCOUNTSTEP1 = 20;
  private static final int LAYOUT_FRAGMENTACTACCOUNTSTEP2 = 21;
  private static final int LAYOUT_FRAGMENTACTACCOUNTSTEP3 = 22;
  private static final int LAYOUT_FRAGMENTACTACCOUNTSTEP4 = 23;
  private static final int LAYOUT_FRAGMENTACTACCOUNTSTEP5 = 24;
  private static final int LAYOUT_FRAGMENTACTACCOUNTSTEP6 = 25;
  private static final int LAYOUT_FRAGMENTBADGE = 26;
  private static final int LAYOUT_FRAGMENTBADGEORDERSTEP1 = 27;
  private static final int LAYOUT_FRAGMENTCONDOMINIUMTRANSFERSTEP1 = 28;
  private static final int LAYOUT_FRAGMENTCONDOMINIUMTRANSFERSTEP2 = 29;
  private static final int LAYOUT_FRAGMENTINVITATIONSTEP1 = 30;
  private static final int LAYOUT_FRAGMENTLOSTPASSWORDSTEP1 = 31;
  private static final int LAYOUT_FRAGMENTLOSTPASSWORDSTEP2 = 32;
  private static final int LAYOUT_FRAGMENTLOSTPASSWORDSTEP3 = 33;
  private static final int LAYOUT_FRAGMENTMYBADGES = 34;
  private static final int LAYOUT_FRAGMENTUPDATEPASSWORDSTEP1 = 35;
  private static final int LAYOUT_FRAGMENTUPDATEPASSWORDSTEP2 = 36;
  private static final int LAYOUT_ITEMACCESSPOINT = 37;
  private static final int LAYOUT_ITEMBADGE = 38;
  private static final int LAYOUT_ITEMPARKINGSPACE = 39;
  private static final int LAYOUT_NAVHEADERMAIN = 40;
  /**
   * Sized for the 40 entries put below. Keys are generated R.layout ids whose values are not fixed
   * in this code, so the array finds them by binary search over sorted keys rather than by direct
   * indexing.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(40);
  static {
    // Each put pairs one layout resource id with its local number. Since resource ids differ per
    // layout, no entry overwrites another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_activation, LAYOUT_ACTIVITYACCOUNTACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_activation_success, LAYOUT_ACTIVITYACCOUNTACTIVATIONSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_badge_editor, LAYOUT_ACTIVITYBADGEEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_browser, LAYOUT_ACTIVITYBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_condominium_transfer, LAYOUT_ACTIVITYCONDOMINIUMTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_condominium_transfer_success, LAYOUT_ACTIVITYCONDOMINIUMTRANSFERSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact, LAYOUT_ACTIVITYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_bluetooth, LAYOUT_ACTIVITYHELPBLUETOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inapp_store, LAYOUT_ACTIVITYINAPPSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invitation, LAYOUT_ACTIVITYINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password_change_success, LAYOUT_ACTIVITYPASSWORDCHANGESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password_recovery, LAYOUT_ACTIVITYPASSWORDRECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password_update, LAYOUT_ACTIVITYPASSWORDUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_account, LAYOUT_CONTENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_act_account_step_1, LAYOUT_FRAGMENTACTACCOUNTSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_act_account_step_2, LAYOUT_FRAGMENTACTACCOUNTSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_act_account_step_3, LAYOUT_FRAGMENTACTACCOUNTSTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_act_account_step_4, LAYOUT_FRAGMENTACTACCOUNTSTEP4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_act_account_step_5, LAYOUT_FRAGMENTACTACCOUNTSTEP5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_act_account_step_6, LAYOUT_FRAGMENTACTACCOUNTSTEP6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_badge, LAYOUT_FRAGMENTBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_badge_order_step_1, LAYOUT_FRAGMENTBADGEORDERSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_condominium_transfer_step_1, LAYOUT_FRAGMENTCONDOMINIUMTRANSFERSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_condominium_transfer_step_2, LAYOUT_FRAGMENTCONDOMINIUMTRANSFERSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invitation_step_1, LAYOUT_FRAGMENTINVITATIONSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lost_password_step_1, LAYOUT_FRAGMENTLOSTPASSWORDSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lost_password_step_2, LAYOUT_FRAGMENTLOSTPASSWORDSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lost_password_step_3, LAYOUT_FRAGMENTLOSTPASSWORDSTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_badges, LAYOUT_FRAGMENTMYBADGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_password_step_1, LAYOUT_FRAGMENTUPDATEPASSWORDSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_password_step_2, LAYOUT_FRAGMENTUPDATEPASSWORDSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_access_point, LAYOUT_ITEMACCESSPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_badge, LAYOUT_ITEMBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_parking_space, LAYOUT_ITEMPARKINGSPACE);
    // Forty puts, one per constant above, so every local number from 1 to 40 can be reached from
    // exactly one R.layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_main, LAYOUT_NAVHEADERMAIN);
  }

  /**
   * Builds the binding for a single root view. For example, if layoutId is R.layout.item_badge,
   * the lookup gives 38, the tag must be exactly "layout/item_badge_0", and the result is a new
   * ItemBadgeBindingImpl built from component and view. A layout id that is not in the table gives
   * 0, and the method returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, which the check below turns into a null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means the layout belongs to this mapper. Because the constants start at 1,
    // a hit can never be mistaken for a miss.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these, so a null or unrelated
      // tag on some other layout never throws here.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding class, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the one string that InnerLayoutIdLookup maps back to the
      // same layout, so the two tables must stay in step. equals is called on the literal, so a
      // tag that is not a String fails the match rather than throwing a ClassCastException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNT: {
          if ("layout/activity_account_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityAccountBindingImpl(component, view);
          }
          // A tag naming a different layout, or any other value, is rejected with the received
          // value in the message instead of being bound to the wrong class.
          throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTACTIVATION: {
          if ("layout/activity_account_activation_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityAccountActivationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_activation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTACTIVATIONSUCCESS: {
          if ("layout/activity_account_activation_success_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityAccountActivationSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_activation_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBADGEEDITOR: {
          if ("layout/activity_badge_editor_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityBadgeEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_badge_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBROWSER: {
          if ("layout/activity_browser_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONDOMINIUMTRANSFER: {
          if ("layout/activity_condominium_transfer_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityCondominiumTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_condominium_transfer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONDOMINIUMTRANSFERSUCCESS: {
          if ("layout/activity_condominium_transfer_success_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityCondominiumTransferSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_condominium_transfer_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTACT: {
          if ("layout/activity_contact_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELP: {
          if ("layout/activity_help_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELPBLUETOOTH: {
          if ("layout/activity_help_bluetooth_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityHelpBluetoothBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_bluetooth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINAPPSTORE: {
          if ("layout/activity_inapp_store_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityInappStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inapp_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITATION: {
          if ("layout/activity_invitation_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityInvitationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invitation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Same pattern as every other case: exact tag match, then a newly constructed binding.
        // Nothing is cached in this method, so calling it twice on the same view builds two
        // binding objects.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSWORDCHANGESUCCESS: {
          if ("layout/activity_password_change_success_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityPasswordChangeSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_password_change_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSWORDRECOVERY: {
          if ("layout/activity_password_recovery_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityPasswordRecoveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_password_recovery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSWORDUPDATE: {
          if ("layout/activity_password_update_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ActivityPasswordUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_password_update is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARMAIN: {
          if ("layout/app_bar_main_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.AppBarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTACCOUNT: {
          if ("layout/content_account_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ContentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTACCOUNTSTEP1: {
          if ("layout/fragment_act_account_step_1_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentActAccountStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_act_account_step_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTACCOUNTSTEP2: {
          if ("layout/fragment_act_account_step_2_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentActAccountStep2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_act_account_step_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTACCOUNTSTEP3: {
          if ("layout/fragment_act_account_step_3_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentActAccountStep3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_act_account_step_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTACCOUNTSTEP4: {
          if ("layout/fragment_act_account_step_4_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentActAccountStep4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_act_account_step_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTACCOUNTSTEP5: {
          if ("layout/fragment_act_account_step_5_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentActAccountStep5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_act_account_step_5 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTACCOUNTSTEP6: {
          if ("layout/fragment_act_account_step_6_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentActAccountStep6BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_act_account_step_6 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBADGE: {
          if ("layout/fragment_badge_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBADGEORDERSTEP1: {
          if ("layout/fragment_badge_order_step_1_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentBadgeOrderStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_badge_order_step_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONDOMINIUMTRANSFERSTEP1: {
          if ("layout/fragment_condominium_transfer_step_1_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentCondominiumTransferStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_condominium_transfer_step_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONDOMINIUMTRANSFERSTEP2: {
          if ("layout/fragment_condominium_transfer_step_2_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentCondominiumTransferStep2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_condominium_transfer_step_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVITATIONSTEP1: {
          if ("layout/fragment_invitation_step_1_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentInvitationStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invitation_step_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOSTPASSWORDSTEP1: {
          if ("layout/fragment_lost_password_step_1_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentLostPasswordStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lost_password_step_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOSTPASSWORDSTEP2: {
          if ("layout/fragment_lost_password_step_2_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentLostPasswordStep2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lost_password_step_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOSTPASSWORDSTEP3: {
          if ("layout/fragment_lost_password_step_3_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentLostPasswordStep3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lost_password_step_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYBADGES: {
          if ("layout/fragment_my_badges_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentMyBadgesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_badges is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATEPASSWORDSTEP1: {
          if ("layout/fragment_update_password_step_1_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentUpdatePasswordStep1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_password_step_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATEPASSWORDSTEP2: {
          if ("layout/fragment_update_password_step_2_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.FragmentUpdatePasswordStep2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_password_step_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACCESSPOINT: {
          if ("layout/item_access_point_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ItemAccessPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_access_point is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBADGE: {
          if ("layout/item_badge_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ItemBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPARKINGSPACE: {
          if ("layout/item_parking_space_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.ItemParkingSpaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_parking_space is invalid. Received: " + tag);
        }
        // Last case. Its number, 40, is the highest local id and matches the capacity given to the
        // SparseIntArray.
        case  LAYOUT_NAVHEADERMAIN: {
          if ("layout/nav_header_main_0".equals(tag)) {
            return new com.calmeno.novaccess.databinding.NavHeaderMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from INTERNAL_LAYOUT_ID_LOOKUP, because each
    // number from 1 to 40 has a case that either returns or throws.
    return null;
  }

  /**
   * Variant for a layout with several root views. No layout here has a case in this method, so it
   * returns null for a null or empty array, for unknown layouts, and for known layouts whose first
   * view has a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below cannot index into a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view method, where 0 means the layout id is not listed.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other elements of the array are never read.
      final Object tag = views[0].getTag();
      // A known layout whose first root is untagged throws, as the single-view method does.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null.
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id, the reverse of the tag checks in
   * getDataBinder. For example, "layout/activity_login_0" returns R.layout.activity_login, while
   * "layout/activity_login" without the suffix, or any other unlisted text, returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered before InnerLayoutIdLookup is touched, so a null tag never causes that
    // holder class to load.
    if (tag == null) {
      return 0;
    }
    // The first use here loads InnerLayoutIdLookup and runs its static block, which fills all 40
    // entries once.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored id. 0 stands for "not found", the same sentinel the SparseIntArray uses,
    // and no valid resource id is 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name stored for a numeric id. For example, 3 gives "viewModel" and 4
   * gives "title", while an id with no entry, such as 7 or any negative number, gives null from
   * SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localizedId) {
    return InnerBrLookup.sKeys.get(localizedId);
  }

  /**
   * Reports the mappers this one depends on. The list is built fresh on each call and holds
   * exactly one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the base-adapters mapper is created on every call instead of being shared
    // between calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding variable names keyed by numeric id. Because it is a nested static class, its
   * table is built only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 8 covers the seven entries, ids 0 through 6, without the array having to grow.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(8);

    static {
      // Id 0 maps to the name "_all", and the named variables below take ids 1 through 6.
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
      sKeys.put(2, "badgesCount");
      sKeys.put(3, "viewModel");
      sKeys.put(5, "accessPoint");
      sKeys.put(6, "plots");
      // Id 4 is put after 5 and 6, but SparseArray keeps its keys sorted, so insertion order has
      // no effect on lookups.
      sKeys.put(4, "title");
    }
  }

  /**
   * Holds the tag-to-layout map used only by getLayoutId. It is initialised on the first call to
   * that method with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 40 rounds up to a 64-slot table with a resize threshold of 48 at the
     * default 0.75 load factor, so the 40 puts below never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Each key is "layout/", then the layout name, then "_0", which is the same literal
      // getDataBinder compares against for that layout. If one side changes without the other,
      // getDataBinder rejects the tag while getLayoutId still resolves it, or the reverse.
      sKeys.put("layout/activity_account_0", com.calmeno.novaccess.R.layout.activity_account);
      sKeys.put("layout/activity_account_activation_0", com.calmeno.novaccess.R.layout.activity_account_activation);
      sKeys.put("layout/activity_account_activation_success_0", com.calmeno.novaccess.R.layout.activity_account_activation_success);
      sKeys.put("layout/activity_badge_editor_0", com.calmeno.novaccess.R.layout.activity_badge_editor);
      sKeys.put("layout/activity_browser_0", com.calmeno.novaccess.R.layout.activity_browser);
      sKeys.put("layout/activity_condominium_transfer_0", com.calmeno.novaccess.R.layout.activity_condominium_transfer);
      sKeys.put("layout/activity_condominium_transfer_success_0", com.calmeno.novaccess.R.layout.activity_condominium_transfer_success);
      sKeys.put("layout/activity_contact_0", com.calmeno.novaccess.R.layout.activity_contact);
      sKeys.put("layout/activity_help_0", com.calmeno.novaccess.R.layout.activity_help);
      sKeys.put("layout/activity_help_bluetooth_0", com.calmeno.novaccess.R.layout.activity_help_bluetooth);
      sKeys.put("layout/activity_inapp_store_0", com.calmeno.novaccess.R.layout.activity_inapp_store);
      sKeys.put("layout/activity_invitation_0", com.calmeno.novaccess.R.layout.activity_invitation);
      sKeys.put("layout/activity_login_0", com.calmeno.novaccess.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.calmeno.novaccess.R.layout.activity_main);
      sKeys.put("layout/activity_password_change_success_0", com.calmeno.novaccess.R.layout.activity_password_change_success);
      sKeys.put("layout/activity_password_recovery_0", com.calmeno.novaccess.R.layout.activity_password_recovery);
      sKeys.put("layout/activity_password_update_0", com.calmeno.novaccess.R.layout.activity_password_update);
      sKeys.put("layout/app_bar_main_0", com.calmeno.novaccess.R.layout.app_bar_main);
      sKeys.put("layout/content_account_0", com.calmeno.novaccess.R.layout.content_account);
      sKeys.put("layout/fragment_act_account_step_1_0", com.calmeno.novaccess.R.layout.fragment_act_account_step_1);
      sKeys.put("layout/fragment_act_account_step_2_0", com.calmeno.novaccess.R.layout.fragment_act_account_step_2);
      sKeys.put("layout/fragment_act_account_step_3_0", com.calmeno.novaccess.R.layout.fragment_act_account_step_3);
      sKeys.put("layout/fragment_act_account_step_4_0", com.calmeno.novaccess.R.layout.fragment_act_account_step_4);
      sKeys.put("layout/fragment_act_account_step_5_0", com.calmeno.novaccess.R.layout.fragment_act_account_step_5);
      sKeys.put("layout/fragment_act_account_step_6_0", com.calmeno.novaccess.R.layout.fragment_act_account_step_6);
      sKeys.put("layout/fragment_badge_0", com.calmeno.novaccess.R.layout.fragment_badge);
      sKeys.put("layout/fragment_badge_order_step_1_0", com.calmeno.novaccess.R.layout.fragment_badge_order_step_1);
      sKeys.put("layout/fragment_condominium_transfer_step_1_0", com.calmeno.novaccess.R.layout.fragment_condominium_transfer_step_1);
      sKeys.put("layout/fragment_condominium_transfer_step_2_0", com.calmeno.novaccess.R.layout.fragment_condominium_transfer_step_2);
      sKeys.put("layout/fragment_invitation_step_1_0", com.calmeno.novaccess.R.layout.fragment_invitation_step_1);
      sKeys.put("layout/fragment_lost_password_step_1_0", com.calmeno.novaccess.R.layout.fragment_lost_password_step_1);
      sKeys.put("layout/fragment_lost_password_step_2_0", com.calmeno.novaccess.R.layout.fragment_lost_password_step_2);
      sKeys.put("layout/fragment_lost_password_step_3_0", com.calmeno.novaccess.R.layout.fragment_lost_password_step_3);
      sKeys.put("layout/fragment_my_badges_0", com.calmeno.novaccess.R.layout.fragment_my_badges);
      sKeys.put("layout/fragment_update_password_step_1_0", com.calmeno.novaccess.R.layout.fragment_update_password_step_1);
      sKeys.put("layout/fragment_update_password_step_2_0", com.calmeno.novaccess.R.layout.fragment_update_password_step_2);
      sKeys.put("layout/item_access_point_0", com.calmeno.novaccess.R.layout.item_access_point);
      sKeys.put("layout/item_badge_0", com.calmeno.novaccess.R.layout.item_badge);
      sKeys.put("layout/item_parking_space_0", com.calmeno.novaccess.R.layout.item_parking_space);
      // Forty entries in all, one per local layout number, so every layout getDataBinder can bind
      // also has a tag that getLayoutId can resolve.
      sKeys.put("layout/nav_header_main_0", com.calmeno.novaccess.R.layout.nav_header_main);
    }
  }
}
