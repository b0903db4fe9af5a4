package com.calmeno.novaccess.interfaces

import kotlinx.coroutines.Deferred

/**
 * Method to [await] the scan task result
 */
internal suspend fun <T> Deferred<T>.awaitScanResult() = await()
