/*
 * Callback contract for reacting to a click, long click or menu item pick on a button, each paired
 * with its BadgeFragment.AccessPointItem.
 */
package com.calmeno.novaccess.fragments

import android.view.MenuItem
import androidx.appcompat.widget.AppCompatButton

interface AccessPointItemListener {
    fun onClick(button: AppCompatButton, accessPointItem: BadgeFragment.AccessPointItem)
    fun onLongClick(button: AppCompatButton, accessPointItem: BadgeFragment.AccessPointItem): Boolean
    fun onMenuItemClick(menuItem: MenuItem, accessPointItem: BadgeFragment.AccessPointItem): Boolean
}
