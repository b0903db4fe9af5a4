/*
 * Wraps the DAO so each call is a suspend function run on the IO dispatcher, keeping Room's
 * blocking calls off the caller's thread.
 */
package com.calmeno.novaccess.model.repositories

import com.calmeno.novaccess.model.UpdatedAccessKey
import com.calmeno.novaccess.model.dao.UpdatedAccessKeysDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdatedAccessKeyRepository(private val mDao: UpdatedAccessKeysDao) {

    /**
     * The context of a new scope switches to Dispatchers.IO, and the call returns once the DAO
     * call completes.
     */
    suspend fun all(): List<UpdatedAccessKey> = withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
        mDao.getUpdatedAccessKeys()
    }

    suspend fun delete(accessKey: UpdatedAccessKey) = withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
        mDao.deleteUpdatedAccessKey(accessKey)
    }

    suspend fun insert(accessKey: UpdatedAccessKey) = withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
        mDao.insertUpdatedAccessKey(accessKey)
    }
}
