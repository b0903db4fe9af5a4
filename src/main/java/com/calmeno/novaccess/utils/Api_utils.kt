/*
 * Extension helpers that turn objects into JSON text and back through Gson, plus a Bearer header
 * builder. Each call builds a new Gson.
 */
package com.calmeno.novaccess.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

inline fun<reified T: Any> T.json() : String {
    val gson = Gson()
    return gson.toJson(this, T::class.java)
}

/**
 * The anonymous TypeToken subclass keeps the full generic type, so a target such as List<Foo>
 * comes back with typed elements.
 */
inline fun<reified T> Gson.fromJson(json: String) = this.fromJson<T>(json, object: TypeToken<T>() {}.type)

inline fun<reified T> String.fromJson(): T {
    val gson = Gson()
    return gson.fromJson<T>(this, object: TypeToken<T>() {}.type)
}

inline fun <reified T: Any> JsonElement.fromJson() : T {
    val gson = Gson()
    return gson.fromJson<T>(this, T::class.java)
}

fun String.asAuthHeader(): String = "Bearer $this"
