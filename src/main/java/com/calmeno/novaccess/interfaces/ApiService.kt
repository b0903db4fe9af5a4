/*
 * Declares the app's REST endpoints for Retrofit and builds the Retrofit instances that implement
 * them. Each method returns an unstarted Call that the caller executes or enqueues; enqueued
 * callbacks run on the main thread through the executor set in build. Path values fill the {…}
 * templates, Query values are appended to the URL, and Body objects and JSON responses go through
 * one Gson converter whose Date fields use DATE_FORMAT. newInstance shares the lazily built
 * retrofit, while create(baseUrl) builds a separate Retrofit for another server.
 */
package com.calmeno.novaccess.interfaces

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import com.calmeno.novaccess.BuildConfig
import com.calmeno.novaccess.model.api.Access
import com.calmeno.novaccess.model.api.AccessPoint
import com.calmeno.novaccess.model.api.Activation
import com.calmeno.novaccess.model.api.AuthParams
import com.calmeno.novaccess.model.api.CheckTokenParams
import com.calmeno.novaccess.model.api.CondominiumAccess
import com.calmeno.novaccess.model.api.CondominiumWithPlots
import com.calmeno.novaccess.model.api.Confirmation
import com.calmeno.novaccess.model.api.CreateAccessParams
import com.calmeno.novaccess.model.api.CreateContactRequestParams
import com.calmeno.novaccess.model.api.CreateInvitationParams
import com.calmeno.novaccess.model.api.CreateOpeningParams
import com.calmeno.novaccess.model.api.CreateOrderParams
import com.calmeno.novaccess.model.api.CreatePasswordParams
import com.calmeno.novaccess.model.api.CreateRegistrationParams
import com.calmeno.novaccess.model.api.CreateResponsibleTransferParams
import com.calmeno.novaccess.model.api.InAppProduct
import com.calmeno.novaccess.model.api.OAuthToken
import com.calmeno.novaccess.model.api.Order
import com.calmeno.novaccess.model.api.OrderWithAccess
import com.calmeno.novaccess.model.api.Plot
import com.calmeno.novaccess.model.api.Registration
import com.calmeno.novaccess.model.api.ResponsibleTransfer
import com.calmeno.novaccess.model.api.RevokeUserAuthParams
import com.calmeno.novaccess.model.api.UpdateAccessParams
import com.calmeno.novaccess.model.api.UpdateAccessPointParams
import com.calmeno.novaccess.model.api.UpdateOrderParams
import com.calmeno.novaccess.model.api.UpdatePasswordParams
import com.calmeno.novaccess.model.api.UpdateRegistrationParams
import java.util.concurrent.Executor
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The REST API. auth is the whole Authorization header ("Bearer <token>", or "" without a token).
 * Paths are relative to the base URL.
 */
interface ApiService {

    /**
     * Takes no Authorization header: the OAuthToken it returns is obtained from the AuthParams
     * body alone.
     */
    @POST("oauth/token")
    fun getToken(@Body params: AuthParams): Call<OAuthToken>

    /**
     * Call<Void>: the response body is not parsed, so success is judged by the status code alone.
     */
    @POST("oauth/revoke")
    fun revokeToken(@Body params: RevokeUserAuthParams): Call<Void>

    @GET("registration")
    fun getRegistrationData(@Header("Authorization") auth: String): Call<Registration>

    /**
     * Retrofit URL-encodes novaccessId before putting it in the path, so a '/' in it cannot add a
     * path segment.
     */
    @GET("activations/{novaccess_id}")
    fun activation(@Header("Authorization") auth: String,
                   @Path("novaccess_id") novaccessId: String): Call<Activation>

    @POST("registrations")
    fun register(@Header("Authorization") auth: String,
                 @Body params: CreateRegistrationParams): Call<Registration>

    @POST("passwords")
    fun lostPassword(@Header("Authorization") auth: String,
                     @Body params: CreatePasswordParams): Call<Void>

    @POST("passwords/check")
    fun confirmPassword(@Header("Authorization") auth: String,
                        @Body params: CheckTokenParams): Call<Void>

    @PUT("password")
    fun updatePassword(@Header("Authorization") auth: String,
                       @Body params: UpdatePasswordParams): Call<Void>

    /**
     * A GET with two query parameters: code 1234 and phone P give
     * registrations/confirm?code=1234&mobile_phone_number=P, each value URL-encoded.
     */
    @GET("registrations/confirm")
    fun confirmPhone(@Header("Authorization") auth: String,
                     @Query("code") activationCode: String,
                     @Query("mobile_phone_number") phone: String): Call<Confirmation>

    @PUT("registration")
    fun updateRegistrationData(@Header("Authorization") auth: String,
                               @Body params: UpdateRegistrationParams): Call<Registration>

    /**
     * Multipart POST: the caller builds the part, with its form name, filename and media type, and
     * Retrofit adds it to the multipart body as given.
     */
    @Multipart
    @POST("registration/avatar")
    fun uploadAvatar(@Header("Authorization") auth: String,
                     @Part file: MultipartBody.Part): Call<Registration>

    @GET("condominiums")
    fun getCondominiums(@Header("Authorization") auth: String): Call<List<CondominiumWithPlots>>

    /**
     * condominiumId fills {id}: getCondominiumAccesses(auth, 7) requests condominiums/7/accesses.
     */
    @GET("condominiums/{id}/accesses")
    fun getCondominiumAccesses(@Header("Authorization") auth: String,
                               @Path("id") condominiumId: Int): Call<List<CondominiumAccess>>

    @GET("condominiums/{id}/plots")
    fun getPlots(@Header("Authorization") auth: String,
                 @Path("id") condominiumId: Int): Call<List<Plot>>

    @POST("responsible_transfers")
    fun requestPlotsTransfer(@Header("Authorization") auth: String,
                             @Body params: CreateResponsibleTransferParams): Call<ResponsibleTransfer>

    /**
     * The JSON array in the response becomes the List<Access>; an empty array gives an empty list.
     */
    @GET("accesses")
    fun getAccesses(@Header("Authorization") auth: String): Call<List<Access>>

    /**
     * Gson omits null fields of UpdateAccessParams, since serializeNulls is not set, so only the
     * fields that are set are sent.
     */
    @PATCH("accesses/{id}")
    fun updateAccess(@Header("Authorization") auth: String,
                     @Path("id") accessId: Int,
                     @Body params: UpdateAccessParams): Call<Void>

    @GET("in_app_products")
    fun getProducts(@Header("Authorization") auth: String): Call<List<InAppProduct>>

    @POST("condominiums/{id}/orders")
    fun createOrder(@Header("Authorization") auth: String,
                    @Path("id") condominiumId: Int,
                    @Body params: CreateOrderParams): Call<Order>

    @PATCH("orders/{id}")
    fun updateOrder(@Header("Authorization") auth: String,
                    @Path("id") orderId: Int,
                    @Body params: UpdateOrderParams): Call<Void>

    @GET("orders/{id}")
    fun getOrder(@Header("Authorization") auth: String,
                 @Path("id") orderId: Int): Call<OrderWithAccess>

    @GET("orders")
    fun getOrders(@Header("Authorization") auth: String): Call<List<Order>>

    /**
     * Example: accessId 12 and accessPointId 34 post to accesses/12/access_points/34/openings;
     * Date fields of the body are written in DATE_FORMAT.
     */
    @POST("accesses/{id}/access_points/{access_point_id}/openings")
    fun recordOpening(@Header("Authorization") auth: String,
                      @Path("id") accessId: Int,
                      @Path("access_point_id") accessPointId: Int,
                      @Body params: CreateOpeningParams): Call<Void>

    @PATCH("access_points/{id}")
    fun notifyKeySet(@Header("Authorization") auth: String,
                     @Path("id") accessPointId: Int,
                     @Body params: UpdateAccessPointParams): Call<Void>

    @POST("accesses/{id}/invitations")
    fun invite(@Header("Authorization") auth: String,
               @Path("id") accessId: Int,
               @Body params: CreateInvitationParams): Call<Void>

    /**
     * Two path values: createAccess(auth, 3, 9, params) posts to condominiums/3/orders/9/accesses.
     */
    @POST("condominiums/{id}/orders/{order_id}/accesses")
    fun createAccess(@Header("Authorization") auth: String,
                     @Path("id") condominiumId: Int,
                     @Path("order_id") orderId: Int,
                     @Body params: CreateAccessParams): Call<OrderWithAccess>

    /**
     * A DELETE whose response is parsed into OrderWithAccess, unlike unlinkAccess, whose Void body
     * is dropped.
     */
    @DELETE("condominiums/{id}/orders/{order_id}/accesses/{access_id}")
    fun deleteAccess(@Header("Authorization") auth: String,
                     @Path("id") condominiumId: Int,
                     @Path("order_id") orderId: Int,
                     @Path("access_id") accessId: Int): Call<OrderWithAccess>

    /**
     * Deletes the user sub-resource of access {id}; deleteAccess removes the access from its order
     * instead.
     */
    @DELETE("accesses/{id}/user")
    fun unlinkAccess(@Header("Authorization") auth: String,
                     @Path("id") accessId: Int): Call<Void>

    @GET("access_points/{id}")
    fun getAccessPoint(@Header("Authorization") auth: String,
                       @Path("id") accessPointId: Int): Call<AccessPoint>

    @POST("contact_requests")
    fun contact(@Header("Authorization") auth: String,
                @Body params: CreateContactRequestParams): Call<Void>

    /**
     * Shared by every ApiService: the converter, the default Retrofit and the two factories.
     */
    companion object {
        /**
         * The one date format of the API (ISO 8601 with milliseconds and offset), in both
         * directions; the server uses the same.
         */
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

        // Built once and given to every Retrofit this companion builds, so Date handling is the
        // same for the default instance and any create(baseUrl) instance. The pattern's XXX writes
        // a zero offset as Z and any other offset as +hh:mm.
        val converterFactory: Converter.Factory =
            GsonConverterFactory.create(GsonBuilder().setDateFormat(DATE_FORMAT).create())

        /**
         * Built on first use against BuildConfig.API_URL, so parseError works before any create().
         */
        val retrofit: Retrofit by lazy { build(BuildConfig.API_URL) }

        // Builds a new Retrofit on each call and leaves the lazy retrofit as is. baseUrl must end
        // in '/' or Retrofit.Builder.baseUrl throws.
        fun create(baseUrl: String): ApiService = build(baseUrl).create(ApiService::class.java)

        // Each call returns a new service proxy, but all of them share one Retrofit and so one
        // base URL.
        fun newInstance(): ApiService = retrofit.create(ApiService::class.java)

        // Callbacks are posted to the main looper, where the view model sets its LiveData values.
        // Retrofit picks that executor by itself only on Dalvik.
        private fun build(baseUrl: String): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(converterFactory)
            .callbackExecutor(Executor { Handler(Looper.getMainLooper()).post(it) })
            .build()
    }
}
