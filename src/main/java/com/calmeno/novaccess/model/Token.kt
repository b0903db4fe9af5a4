/*
 * Observable, serializable token with its type, creation time and lifetime, built directly or from
 * an OAuthToken.
 */
package com.calmeno.novaccess.model

import androidx.databinding.BaseObservable

import com.calmeno.novaccess.model.api.OAuthToken

import java.io.Serializable

data class Token(var access_token: String,
                 var token_type: String,
                 var created_at: Long,
                 var expires_in: Long) : BaseObservable(), Serializable {

  /**
   * Missing OAuthToken fields fall back to an empty access token and a zero creation time and
   * expiry.
   */
  constructor(oAuthToken: OAuthToken, type: String)
          :this(oAuthToken.accessToken ?: "",
                type,
                oAuthToken.createdAt ?: 0,
                oAuthToken.expiresIn ?: 0)
}
