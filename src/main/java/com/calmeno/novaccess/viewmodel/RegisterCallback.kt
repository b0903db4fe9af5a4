/*
 * Adapts a body-less Retrofit call to two optional callbacks: a transport failure becomes
 * REQUEST_FAILURE, and any HTTP response passes its status code on.
 */
package com.calmeno.novaccess.viewmodel

import com.calmeno.novaccess.utils.Errors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterCallback(
    private val errorCallback: ((Errors) -> Unit)?,
    private val callback: ((Int) -> Unit)?
): Callback<Void>  {
    override fun onFailure(call: Call<Void>, t: Throwable) = errorCallback?.invoke(Errors.REQUEST_FAILURE) ?: Unit

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // Error statuses also arrive here, so the caller must interpret the code.
        callback?.invoke(response.code())
    }
}
