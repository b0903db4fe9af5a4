/*
 * Captures List<AccessPoint> as a runtime type so Gson can deserialize JSON arrays into it.
 */
package com.calmeno.novaccess.viewmodel

import com.google.gson.reflect.TypeToken
import com.calmeno.novaccess.model.api.AccessPoint

class AccessPointListTypeToken: TypeToken<List<AccessPoint>>()
