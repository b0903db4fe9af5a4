/*
 * Forwards a body-less call's result: a transport failure becomes REQUEST_FAILURE for the optional
 * error callback, and every HTTP response, error statuses included, passes its code to the
 * optional success callback.
 */
package com.calmeno.novaccess.viewmodel

import com.calmeno.novaccess.utils.Errors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdatePasswordCallback(
    private val errorCallback: ((Errors) -> Unit)?,
    private val callback: ((Int) -> Unit)?
): Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) = errorCallback?.invoke(Errors.REQUEST_FAILURE) ?: Unit

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        callback?.invoke(response.code())
    }
}
