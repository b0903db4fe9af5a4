package com.calmeno.novaccess.viewmodel

import com.calmeno.novaccess.model.AppDataBase
import com.calmeno.novaccess.model.api.AccessPoint
import com.calmeno.novaccess.model.repositories.UpdatedAccessKeyRepository

// Database utils
internal suspend fun listUpdatedAccessKeys(model: MainViewModel, db : AppDataBase?) {
    // With no database, nothing is posted at all.
    db ?: return
    db.updatedAccessKeysDao()?.let {
        val accessPoints = ArrayList<AccessPoint>()
        val updatedAccessKeyRepository = UpdatedAccessKeyRepository(it)
        // One lookup per stored key; failed lookups are discarded by IgnoreErrors and add nothing.
        // The list is posted again as each answer arrives, since the lookups finish after this returns.
        updatedAccessKeyRepository.all().forEach { updatedAccessKey ->
            model.getAccessPoint(updatedAccessKey.id, { code, accessPoint ->
                AccessPointCollector(accessPoints)(code, accessPoint)
                model.updatedAccessKeys.postValue(ArrayList(accessPoints))
            }, IgnoreErrors)
        }
        model.updatedAccessKeys.postValue(accessPoints)
    }
}
