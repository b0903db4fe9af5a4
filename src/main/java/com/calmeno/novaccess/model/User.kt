package com.calmeno.novaccess.model

import androidx.databinding.BaseObservable

import com.google.gson.Gson

import java.io.Serializable

/**
 * The signed-in (or signing-up) user. Every field may be null; phone comes first, so User(phone)
 * starts a user from the login field alone. gender and token are constructor properties too, so
 * copy() keeps them.
 */
data class User(var phone: String? = null,
                var id: Int? = null,
                var name: String? = null,
                var email: String? = null,
                var picture: String? = null,
                var thumbnail: String? = null,
                var lastName: String? = null,
                var firstName: String? = null,
                var gender: String? = null,
                var token: Token? = null) : BaseObservable(), Serializable {

  /**
   * Gson JSON, token included: storeUserData saves this string and loadPreferences parses it back.
   */
  override fun toString(): String = Gson().toJson(this)
}
