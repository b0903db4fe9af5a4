/*
 * Binds one condominium access into a badge row and turns taps on its menu button into listener
 * callbacks. bind fills the name, account type, a renewal or validity line and an activation line
 * from the access fields, and dims rows whose non-subscription access has ended. The button opens
 * a popup menu whose entries follow ownership and permissions, and onMenuItemClick forwards four
 * of them to the optional BadgeItemListener.
 */
package com.calmeno.novaccess.adapters.items

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import com.calmeno.novaccess.R
import com.calmeno.novaccess.model.api.CondominiumAccess
import com.calmeno.novaccess.model.api.UserType
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BadgeItem(
    private val access: CondominiumAccess,
    private val listener: BadgeItemListener?
) : Item(), PopupMenu.OnMenuItemClickListener {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val button = viewHolder.itemView.findViewById<ImageButton>(R.id.badge_action_menu_button)
        // The click listener is replaced on each bind, so a recycled button opens the menu for
        // this item's access.
        button.setOnClickListener {
            showPopupMenu(it.context, it)
        }
        // A recycled row may come from an expired badge, which dimmed it and hid this button.
        button.visibility = View.VISIBLE
        viewHolder.itemView.alpha = 1f

        viewHolder.itemView.findViewById<TextView>(R.id.badge_name).let {

            val ownerTitle = access.ownerTitle

            // The owner's title is used only when it is non-empty and the access is not the user's
            // own; otherwise, for example with an empty ownerTitle or user.me true, the access
            // title is shown.
            val title =
                if (ownerTitle.isNullOrEmpty() || access.user.me) access.title else ownerTitle

            it.text = title
        }

        viewHolder.itemView.findViewById<TextView>(R.id.badge_type).let {

            // user.me wins over userType, so an own access always gets the owner-me label; a null
            // or unlisted userType falls to the unset label.
            val type = when {
                access.user.me -> R.string.account_type_owner_me
                else -> when (access.userType) {
                    UserType.OWNER -> R.string.account_type_owner
                    UserType.FAMILY -> R.string.account_type_family
                    UserType.TENANT -> R.string.account_type_tenant
                    UserType.OTHER -> R.string.account_type_guest
                    else -> R.string.account_type_unset
                }
            }
            it.setText(type)
        }

        when {
            // Only an explicit true counts as a subscription; a missing product or a null flag
            // takes the validity branch.
            access.inAppProduct?.subscription == true -> {
                viewHolder.itemView.findViewById<TextView>(R.id.badge_renewal_label)
                    .setText(R.string.badge_renewal)

                // Subscriptions take their renewal date from finishedAt; without it the renewal
                // text is cleared.
                if (access.finishedAt != null) {
                    val dmy = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    viewHolder.itemView.findViewById<TextView>(R.id.badge_renewal).let {
                        it.text =
                            viewHolder.itemView.context.getString(R.string.template_auto_renewal_at,
                                dmy.format(access.finishedAt))
                    }
                } else {
                    viewHolder.itemView.findViewById<TextView>(R.id.badge_renewal).text = null
                }
            }
            else -> {
                viewHolder.itemView.findViewById<TextView>(R.id.badge_renewal_label)
                    .setText(R.string.badge_validity_period)

                val now = Date()
                // Either date in the past marks the access as ended, and a null date never does.
                // Subscriptions never reach this check, so they are never dimmed.
                if (access.finishedAt?.before(now) == true || access.expiredAt?.before(now) == true) {
                    viewHolder.itemView.findViewById<ImageButton>(R.id.badge_action_menu_button).visibility =
                        View.GONE
                    viewHolder.itemView.alpha = 0.5f
                }

                val text = viewHolder.itemView.findViewById<TextView>(R.id.badge_renewal)
                // Cases are tried in order: both start and finish dates show the product title,
                // which clears the text when there is no product; otherwise a missing association
                // date gives the not-attributed label, and any other access reads as limitless.
                when {
                    access.startedAt != null && access.finishedAt != null -> {
                        text.text = access.inAppProduct?.title
                    }
                    access.associatedAt == null -> {
                        text.setText(R.string.not_attributed_badge)
                    }
                    else -> {
                        text.setText(R.string.limitless_badge)
                    }
                }
            }
        }

        viewHolder.itemView.findViewById<TextView>(R.id.badge_activation_date).let { text ->
            when (access.startedAt == null) {
                true -> {
                    when (access.userType) {
                        UserType.OWNER -> text.setText(R.string.main_badge)
                        else -> text.setText(R.string.waiting_for_attribution)
                    }
                }
                else -> {
                    // Unlike the renewal date, the activation line adds hours and minutes in
                    // 24-hour form.
                    val dmy = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                    text.text =
                        viewHolder.itemView.context.getString(R.string.template_access_active_since,
                            dmy.format(access.startedAt))
                }
            }
        }
    }

    /**
     * A new themed PopupMenu is built on every tap, so visibility is recomputed from the current
     * access. For an own access the main-badge group shows only when transferable, the extension
     * group is hidden, and single items keep their menu-resource defaults.
     */
    private fun showPopupMenu(context: Context, anchor: View) {
        val wrapper = ContextThemeWrapper(context, R.style.AppTheme_PopupMenu)
        PopupMenu(wrapper, anchor).apply {
            menuInflater.inflate(R.menu.badge_editor_actions_menu, menu)

            setOnMenuItemClickListener(this@BadgeItem)

            val mine = access.user.me
            menu.setGroupVisible(R.id.main_badge, mine && access.permissions.transferable)
            menu.setGroupVisible(R.id.extension_badge, !mine)

            // For someone else's access each item follows a permission; enabling auto-renewal and
            // editing user details are always hidden, and disabling auto-renewal shows only for
            // subscriptions.
            if (!mine) {
                menu.findItem(R.id.badge_action_invite).isVisible = access.permissions.sharable
                menu.findItem(R.id.badge_action_invite_reminder).isVisible =
                    access.permissions.remind
                menu.findItem(R.id.badge_action_enable_auto_renewal).isVisible = false
                menu.findItem(R.id.badge_action_disable_auto_renewal).isVisible =
                    access.inAppProduct?.subscription == true
                menu.findItem(R.id.badge_action_unlink_user).isVisible =
                    access.permissions.separable
                menu.findItem(R.id.badge_action_update_user_details).isVisible = false
                menu.findItem(R.id.badge_action_update_start_date).isVisible =
                    access.permissions.canSetStartDate
            }
        }.show()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Only these four ids are handled; any other id, or a null item, returns false, so the
        // click is not consumed here.
        return when (item?.itemId) {
            R.id.badge_action_invite -> {
                listener?.onActionInvite(access)
                true
            }
            R.id.badge_action_rename -> {
                listener?.onActionRename(access)
                true
            }
            R.id.badge_action_unlink_user -> {
                listener?.onActionUnlink(access)
                true
            }
            R.id.badge_action_transfer_ibadge -> {
                listener?.onActionTransfer(access)
                true
            }
            else -> false
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_badge
    }
}
