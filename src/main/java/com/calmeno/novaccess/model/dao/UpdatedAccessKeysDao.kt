package com.calmeno.novaccess.model.dao

import com.calmeno.novaccess.model.UpdatedAccessKey

/**
 * These calls block the caller, so run them off the main thread, as the repository does.
 */
interface UpdatedAccessKeysDao {
    fun getUpdatedAccessKeys(): List<UpdatedAccessKey>

    fun insertUpdatedAccessKey(updatedAccessKey: UpdatedAccessKey)

    fun deleteUpdatedAccessKey(updatedAccessKey: UpdatedAccessKey)
}
