/*
 * Captures HashMap<Int, Int> as a runtime type so Gson can deserialize JSON into that map.
 */
package com.calmeno.novaccess.viewmodel

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class IntIntMapTypeToken : TypeToken<HashMap<Int, Int>>()
