/*
 * Turns the outcome of a body-less Retrofit call into app results: a transport failure, or one of
 * three known API error statuses, goes to the error callback, and everything else goes to the
 * success callback with its code.
 */
package com.calmeno.novaccess.viewmodel

import com.calmeno.novaccess.model.api.APIErrors
import com.calmeno.novaccess.utils.Errors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordCallback(
    private val errorCallback: ((Errors) -> Unit)?,
    private val callback: ((Int) -> Unit)?
): Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) = errorCallback?.invoke(Errors.REQUEST_FAILURE) ?: Unit

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // For example, a DENIED code becomes NOT_ALLOWED, but any status not listed, including
        // other errors, reaches the success callback.
        when (response.code()) {
            APIErrors.DENIED.code -> errorCallback?.invoke(Errors.NOT_ALLOWED)
            APIErrors.NOT_FOUND.code -> errorCallback?.invoke(Errors.NOT_FOUND)
            APIErrors.INVALID.code -> errorCallback?.invoke(Errors.WAITING_FOR_VALIDATION)
            else -> callback?.invoke(response.code())
        }
    }
}
