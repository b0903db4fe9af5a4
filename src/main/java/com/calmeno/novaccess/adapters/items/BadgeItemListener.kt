/*
 * Callbacks a badge row fires from its popup menu, each given the access whose menu was tapped.
 */
package com.calmeno.novaccess.adapters.items

import com.calmeno.novaccess.model.api.CondominiumAccess

interface BadgeItemListener {
    fun onActionInvite(access: CondominiumAccess)
    fun onActionRename(access: CondominiumAccess)
    fun onActionUnlink(access: CondominiumAccess)
    fun onActionTransfer(access: CondominiumAccess)
}
