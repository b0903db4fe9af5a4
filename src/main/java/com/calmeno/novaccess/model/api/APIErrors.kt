/*
 * Lists the kinds of API error, and each one carries the HTTP status code stored in code.
 */
package com.calmeno.novaccess.model.api

import java.net.HttpURLConnection

enum class APIErrors(val code: Int) {
    UNKNOWN(HttpURLConnection.HTTP_BAD_REQUEST),
    DENIED(HttpURLConnection.HTTP_UNAUTHORIZED),
    UNAUTHORIZED(HttpURLConnection.HTTP_FORBIDDEN),
    NOT_FOUND(HttpURLConnection.HTTP_NOT_FOUND),
    INVALID(422)
}
