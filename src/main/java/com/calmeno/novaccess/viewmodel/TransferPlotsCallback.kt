/*
 * Handles the reply to a body-less transfer request. Any status other than DENIED clears the view
 * model's responsibleTransfer and passes the code on. DENIED is reported as NOT_LOGGED_IN and
 * leaves that value untouched. Transport failures are logged and reported as REQUEST_FAILURE.
 */
package com.calmeno.novaccess.viewmodel

import com.calmeno.novaccess.model.api.APIErrors
import com.calmeno.novaccess.model.api.ResponsibleTransfer
import com.calmeno.novaccess.utils.Errors
import com.calmeno.novaccess.utils.log

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TransferPlotsCallback(
    private val rt: ResponsibleTransfer,
    private val model: MainViewModel,
    private val errorCallback: ((Errors) -> Unit)?,
    private val callback: ((Int) -> Unit)?
): Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        t.message?.let { log(it, MainViewModel.TAG) }
        errorCallback?.invoke(Errors.REQUEST_FAILURE)
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // Other error codes also take this branch and clear the transfer.
        if (response.code() != APIErrors.DENIED.code) {
            model.responsibleTransfer.postValue(null)
            callback?.invoke(response.code())
        } else {
            errorCallback?.invoke(Errors.NOT_LOGGED_IN)
        }
    }
}
