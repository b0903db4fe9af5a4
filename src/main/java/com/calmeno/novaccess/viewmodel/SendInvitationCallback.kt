/*
 * Reports a body-less call's result: a transport failure logs its message under MainViewModel's
 * tag and signals REQUEST_FAILURE, while any HTTP response hands its status code on.
 */
package com.calmeno.novaccess.viewmodel

import com.calmeno.novaccess.utils.Errors
import com.calmeno.novaccess.utils.log

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendInvitationCallback(
    private val token: String,
    private val model: MainViewModel,
    private val accessId: Int,
    private val errorCallback: ((Errors) -> Unit)?,
    private val callback: ((Int) -> Unit)?
): Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        // A throwable without a message is not logged, but the error callback still runs.
        t.message?.let { log(it, MainViewModel.TAG) }
        errorCallback?.invoke(Errors.REQUEST_FAILURE)
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        callback?.invoke(response.code())
    }
}
