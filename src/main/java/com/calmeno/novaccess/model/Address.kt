/*
 * Observable, serializable street address, postal code and city; each is nullable but defaults to
 * empty.
 */
package com.calmeno.novaccess.model

import androidx.databinding.BaseObservable

import java.io.Serializable

data class Address(var address: String? = "",
                   var postalCode: String? = "",
                   var city: String? = "") : BaseObservable(), Serializable
