package com.calmeno.novaccess.model.api

import com.calmeno.novaccess.interfaces.ApiService
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter

// Converts an error response body into an Error using the API's converter factory
@Throws(IOException::class)
fun parseError(response: ResponseBody): Error? {
    val converter: Converter<ResponseBody, *>? = ApiService.converterFactory.responseBodyConverter(
        Error::class.java, arrayOf(), ApiService.retrofit
    )

    // Returns null when the factory offers no converter for Error; a failed conversion surfaces as
    // IOException.
    return converter?.convert(response) as Error?
}
