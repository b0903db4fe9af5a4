/*
 * Keeps the app's session and screen-facing state in one Android view model. It holds user, token,
 * form and catalogue data as LiveData fields, persists a subset to private SharedPreferences, and
 * mirrors the user into the process-wide UserHolder. It also starts the app's screens through
 * intents and wraps every REST call made through ApiService. Two token sources coexist: pre-login
 * flows such as activation, registration and password recovery read the `token` field, which
 * getAppToken fills with an application token. Account flows read `user.value.token`, which login
 * sets. Most request methods report either an HTTP code through `callback` or an Errors value
 * through `errorCallback`, and several write the response body into one of the LiveData fields.
 */
package com.calmeno.novaccess.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.SharedPreferences
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calmeno.novaccess.AccountActivationActivity
import com.calmeno.novaccess.AccountActivationSuccessActivity
import com.calmeno.novaccess.AccountActivity
import com.calmeno.novaccess.BadgeEditorActivity
import com.calmeno.novaccess.BuildConfig
import com.calmeno.novaccess.CondominiumTransferActivity
import com.calmeno.novaccess.CondominiumTransferSuccessActivity
import com.calmeno.novaccess.ContactActivity
import com.calmeno.novaccess.HelpActivity
import com.calmeno.novaccess.HelpBluetoothActivity
import com.calmeno.novaccess.InappStoreActivity
import com.calmeno.novaccess.InvitationActivity
import com.calmeno.novaccess.LoginActivity
import com.calmeno.novaccess.MainActivity
import com.calmeno.novaccess.PasswordChangeSuccessActivity
import com.calmeno.novaccess.PasswordRecoveryActivity
import com.calmeno.novaccess.PasswordUpdateActivity
import com.calmeno.novaccess.R
import com.calmeno.novaccess.WebBrowserActivity
import com.calmeno.novaccess.interfaces.ApiService
import com.calmeno.novaccess.interfaces.UserLoginListener
import com.calmeno.novaccess.model.AppDataBase
import com.calmeno.novaccess.model.Token
import com.calmeno.novaccess.model.User
import com.calmeno.novaccess.model.UserHolder
import com.calmeno.novaccess.model.api.APIErrors.DENIED
import com.calmeno.novaccess.model.api.Access
import com.calmeno.novaccess.model.api.AccessPoint
import com.calmeno.novaccess.model.api.Activation
import com.calmeno.novaccess.model.api.AuthParams
import com.calmeno.novaccess.model.api.CheckTokenParams
import com.calmeno.novaccess.model.api.CondominiumAccess
import com.calmeno.novaccess.model.api.CondominiumWithPlots
import com.calmeno.novaccess.model.api.Confirmation
import com.calmeno.novaccess.model.api.ContactRequest
import com.calmeno.novaccess.model.api.CreateAccessParams
import com.calmeno.novaccess.model.api.CreateContactRequestParams
import com.calmeno.novaccess.model.api.CreateInvitationParams
import com.calmeno.novaccess.model.api.CreateOpeningParams
import com.calmeno.novaccess.model.api.CreateOrderParams
import com.calmeno.novaccess.model.api.CreatePasswordParams
import com.calmeno.novaccess.model.api.CreateRegistrationParams
import com.calmeno.novaccess.model.api.CreateResponsibleTransferParams
import com.calmeno.novaccess.model.api.InAppProduct
import com.calmeno.novaccess.model.api.Invitation
import com.calmeno.novaccess.model.api.OAuthToken
import com.calmeno.novaccess.model.api.Order
import com.calmeno.novaccess.model.api.OrderWithAccess
import com.calmeno.novaccess.model.api.ParkingSpace
import com.calmeno.novaccess.model.api.Plot
import com.calmeno.novaccess.model.api.Registration
import com.calmeno.novaccess.model.api.ResponsibleTransfer
import com.calmeno.novaccess.model.api.RevokeUserAuthParams
import com.calmeno.novaccess.model.api.UpdateAccessParams
import com.calmeno.novaccess.model.api.UpdateAccessPointParams
import com.calmeno.novaccess.model.api.UpdateOrderParams
import com.calmeno.novaccess.model.api.UpdatePasswordParams
import com.calmeno.novaccess.model.api.UpdateRegistrationParams
import com.calmeno.novaccess.utils.ArgumentKeys
import com.calmeno.novaccess.utils.Errors
import com.calmeno.novaccess.utils.Errors.MISSING_DATA
import com.calmeno.novaccess.utils.Errors.MISSING_TOKEN
import com.calmeno.novaccess.utils.Errors.NOT_LOGGED_IN
import com.calmeno.novaccess.utils.Errors.REQUEST_FAILURE
import com.calmeno.novaccess.utils.OAuthMode
import com.calmeno.novaccess.utils.RequestCodes
import com.calmeno.novaccess.utils.RequestStates
import com.calmeno.novaccess.utils.Uris
import com.calmeno.novaccess.utils.asAuthHeader
import com.calmeno.novaccess.utils.log
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also serves as the UserLoginListener. login() reports its outcome through the three listener
 * overrides, and they set loginState.
 */
class MainViewModel(application: Application) : BaseViewModel(application), UserLoginListener {
    /**
     * Cache for the preferences file. getPreferences fills it once from the first non-null
     * context, and every later read reuses it.
     */
    private var mPreferences: SharedPreferences? = null
    /**
     * Current user. It starts from UserHolder and is replaced by loadPreferences, the form
     * handlers and fetchRegistrationData. logout sets it to null.
     */
    val user = MutableLiveData<User>()
    /**
     * Cache for the last phone number used to sign in. It stays null until getLastUserId finds a
     * stored value, so a missing entry is looked up again on every call.
     */
    private val lastUserId = MutableLiveData<String?>(null)
    /**
     * Token for calls made before sign-in (activation, registration, password reset). getAppToken
     * fills it with an APP token, and login and loadPreferences fill it with the user's token.
     */
    val token = MutableLiveData<Token>()
    /**
     * Set by getRegistrationToken from the phone confirmation. finalizeRegistration needs it and
     * reports MISSING_TOKEN while it is null.
     */
    val registrationToken = MutableLiveData<String>()
    /**
     * Holds the last login outcome (SUCCESS, FAILED or CANCELED). The listener overrides and
     * logout set it.
     */
    val loginState = MutableLiveData<RequestStates>()
    val storeConnectionState = MutableLiveData<RequestStates>()
    val password = MutableLiveData<String>()
    val passwordConfirmation = MutableLiveData<String>()
    val passwordOld = MutableLiveData<String>()
    /**
     * Formatted activation id from the input field, such as "ABCD.1234". Every request that sends
     * it removes the "." first.
     */
    val novaccessId = MutableLiveData<String>()
    val activationCode = MutableLiveData<String>()
    val recoveryCode = MutableLiveData<String>()
    val invitation = MutableLiveData<Invitation>()
    val condominiums = MutableLiveData<List<CondominiumWithPlots>>()
    val condominiumAccesses = MutableLiveData<List<CondominiumAccess>>()
    val accesses = MutableLiveData<List<Access>>()
    /**
     * Plots per condominium id. A null entry means the plots request answered without a body.
     */
    val plots = MutableLiveData<HashMap<Int, List<Plot>?>>()
    /**
     * Ringtone choice per condominium id. The value is a raw resource id, or -1 when the ringtone
     * is disabled. The map is persisted as JSON under RINGTONES.
     */
    val ringtones = MutableLiveData<HashMap<Int, Int>>()
    val selectedPlotsIdsForTransfer = MutableLiveData<List<Int>>()
    val responsibleTransfer = MutableLiveData<ResponsibleTransfer>()
    val skus = MutableLiveData<List<InAppProduct>>()
    val products = MutableLiveData<List<SkuDetails>?>()
    val subs = MutableLiveData<List<SkuDetails>?>()
    val cab = MutableLiveData<SkuDetails?>()
    val purchases = MutableLiveData<List<Purchase>?>()
    val billingResponse = MutableLiveData<Int>()
    /**
     * Maps the order id sent in CreateOrderParams to the id the server returned for it.
     * createOrder writes into this map in place, so observers are not notified.
     */
    val ordersToFinalize = MutableLiveData<HashMap<Int, Int>>()
    val updatedAccessKeys = MutableLiveData<List<AccessPoint>>()

    companion object {
        const val TAG = "MainViewModel"
    }

    /**
     * debugState comes from BaseViewModel. ordersToFinalize must start as a non-null map, or
     * createOrder's `?.put` would drop every entry.
     */
    init {
        debugState.value = false
        user.value = UserHolder.instance.user
        ordersToFinalize.value = HashMap()
    }

    /**
     * Returns the cached preferences, or opens the file named by Uris.PREFERENCES. With a null
     * context and an empty cache it returns null, and callers then skip their read or write.
     */
    private fun getPreferences(context: Context?): SharedPreferences? {
        if (mPreferences == null) {
            mPreferences = context?.getSharedPreferences(Uris.PREFERENCES.toString(), Context.MODE_PRIVATE)
        }
        return mPreferences
    }

    /**
     * Erases every stored preference on logout but keeps the last phone id, so the login screen
     * can still prefill it. The stored RINGTONES entry is cleared along with the rest, and only
     * the in-memory map is posted back. Disk holds the ringtones again only after the next
     * setRingtone.
     */
    private fun clearPreference(context: Context?) {
        getPreferences(context)?.let { preferences ->
            val editor = preferences.edit()
            // Captured before clear(), because clear() drops the persisted copy.
            val ringtones = ringtones.value
            // Read before clear(), while it can still come from the preferences when the LiveData
            // cache is empty.
            val lastId = getLastUserId(context)
            // Clear everything, including login and token
            editor.clear()
            // Add the latest used phone id
            editor.putString(ArgumentKeys.LAST_USER_ID, lastId)
            // clear() is applied before putString, so the rewritten LAST_USER_ID survives in the
            // same commit.
            editor.apply()
            // Restore ringtones
            this.ringtones.postValue(ringtones)
            editor.apply()
        }
    }

    /**
     * Restores the saved user and ringtone map. The restored user's token is copied into `token`,
     * and the user is pushed to UserHolder. The callback always runs, even when there is no
     * preferences file, and then receives null.
     */
    fun loadPreferences(context: Context?, callback: ((SharedPreferences?) -> Unit)? = null) {
        // Reset first so that ringtones is a non-null empty map even when nothing is stored.
        // setRingtone relies on this, because its `?.put` does nothing on null.
        ringtones.value = HashMap()
        getPreferences(context)?.let { preferences ->
            // Try to retrieve the saved user data
            val userStr = preferences.getString(ArgumentKeys.USER, null)
            // The stored USER entry is parsed as JSON. Unreadable or null data leaves the current
            // user untouched, and the catch block discards the error.
            if (userStr != null) {
                try {
                    val userType = object : TypeToken<User>() {}.type
                    val userTmp = Gson().fromJson<User>(userStr, userType)
                    if (userTmp != null) {
                        user.value = userTmp
                        token.value = user.value?.token
                        // Publishes the restored user to UserHolder, so code outside this view
                        // model sees the same session.
                        holdUserData()
                    }
                } catch (e: Exception) {
                    // No need to do anything
                }
            }
            // Gson wrote the map's Int keys as JSON strings. Reading with the HashMap<Int, Int>
            // TypeToken turns them back into Ints, for example {"12": 3} becomes {12=3}.
            val ringtonesStr = preferences.getString(ArgumentKeys.RINGTONES, null)
            if (ringtonesStr != null) {
                try {
                    val ringtonesType = object : TypeToken<HashMap<Int, Int>>() {}.type
                    val ringtonesTmp = Gson().fromJson<HashMap<Int, Int>>(ringtonesStr, ringtonesType)
                    if (ringtonesTmp != null) {
                        ringtones.value = ringtonesTmp
                    }
                } catch (e: Exception) {
                    // No need to do anything
                }
            }
        }
        // Passes the field, not the local, so the callback sees the same cached instance that
        // later calls use.
        callback?.invoke(mPreferences)
    }

    /**
     * Returns the cached id when there is one. Otherwise it reads LAST_USER_ID and caches the
     * result, which setValue only allows on the main thread.
     */
    fun getLastUserId(context: Context?): String? {
        var lastUserId = lastUserId.value
        if (lastUserId == null) {
            // Try to retrieve it from the preferences.
            getPreferences(context)?.let { preferences ->
                lastUserId = preferences.getString(ArgumentKeys.LAST_USER_ID, null)
                // Caches null as well, but the null check above means a missing id is read from
                // the preferences again next time.
                this.lastUserId.value = lastUserId
            }
        }
        return lastUserId
    }

    /**
     * Copies the current LiveData value into the process-wide holder. A pending postValue has not
     * landed yet at that point, so the holder gets whatever value is current when this runs.
     */
    private fun holdUserData() {
        UserHolder.instance.user = user.value
    }

    /**
     * Writes the user string under USER and the user's phone under LAST_USER_ID. loadPreferences
     * reads USER back with Gson, so any entry it cannot parse is ignored there.
     */
    fun storeUserData(context: Context?) {
        getPreferences(context)?.let { preferences ->
            val editor = preferences.edit()
            // Save the current user
            editor.putString(ArgumentKeys.USER, user.value?.toString())
            // Save the current user id
            editor.putString(ArgumentKeys.LAST_USER_ID, user.value?.phone)
            // apply() writes asynchronously, so this method returns before the data reaches disk.
            editor.apply()
        }
    }

    /**
     * Updates one condominium's entry in the in-memory map, then saves the whole map as JSON. A
     * disabled ringtone is stored as -1 rather than removed, so its condominium still has an
     * entry.
     */
    fun setRingtone(context: Context?, enable: Boolean, ringtone: Int, condominiumId: Int) {
        if (enable) {
            ringtones.value?.put(condominiumId, ringtone)
        } else {
            // The -1 sentinel is how the map records a condominium whose ringtone is turned off.
            ringtones.value?.put(condominiumId, -1)
        }
        getPreferences(context)?.let { preferences ->
            val editor = preferences.edit()
            // Serialising as a raw HashMap writes the Int keys as JSON strings. loadPreferences
            // converts them back to Ints when it reads the map.
            val ringtonesStr = if (ringtones.value != null) Gson().toJson(ringtones.value, HashMap::class.java) else null
            editor.putString(ArgumentKeys.RINGTONES, ringtonesStr)
            editor.apply()
        }
    }

    /**
     * Adds an access point to the JSON list stored under "expired_access_points". It does nothing
     * with a null context, or when an equal entry is already present, so the list holds no
     * duplicates.
     */
    fun addExpiredAccessPoint(context: Context?, accessPoint: AccessPoint) {
        context?.let {
            val accessPoints = ArrayList<AccessPoint>()
            accessPoints.addAll(getExpiredAccessPoints(context))
            // The membership test relies on AccessPoint's equals(), for both this check and
            // remove().
            if (!accessPoints.contains(accessPoint)) {
                accessPoints.add(accessPoint)
                getPreferences(context)?.let { preferences ->
                    val editor = preferences.edit()
                    // The whole list is rewritten on every change. The entries go through Gson as
                    // AccessPoint objects and are read back with a TypeToken.
                    val accessPointsStr = Gson().toJson(accessPoints, List::class.java)
                    editor.putString("expired_access_points", accessPointsStr)
                    editor.apply()
                }
            }
        }
    }

    /**
     * Mirror of addExpiredAccessPoint. It rewrites the stored list without the given point, and
     * only when an equal point was present.
     */
    fun removeExpiredAccessPoint(context: Context?, accessPoint: AccessPoint) {
        context?.let {
            val accessPoints = ArrayList<AccessPoint>()
            accessPoints.addAll(getExpiredAccessPoints(context))
            if (accessPoints.contains(accessPoint)) {
                accessPoints.remove(accessPoint)
                getPreferences(context)?.let { preferences ->
                    val editor = preferences.edit()
                    val accessPointsStr = Gson().toJson(accessPoints, List::class.java)
                    editor.putString("expired_access_points", accessPointsStr)
                    editor.apply()
                }
            }
        }
    }

    /**
     * Stores an empty JSON list ("[]") instead of removing the key, so getExpiredAccessPoints
     * finds the entry and returns an empty list.
     */
    fun clearExpiredAccessPoints(context: Context?) {
        context?.let {
            val accessPoints = ArrayList<AccessPoint>()
            getPreferences(context)?.let { preferences ->
                val editor = preferences.edit()
                val accessPointsStr = Gson().toJson(accessPoints, List::class.java)
                editor.putString("expired_access_points", accessPointsStr)
                editor.apply()
            }
        }
    }

    /**
     * Reads the stored list. A null context, a missing preferences file, a missing key, a null
     * parse or a parse error all give an empty list.
     */
    fun getExpiredAccessPoints(context: Context?): List<AccessPoint> {
        context?.let {
            getPreferences(context)?.let { preferences ->
                val expiredAccessPointsStr = preferences.getString("expired_access_points", null)
                if (expiredAccessPointsStr != null) {
                    try {
                        val accessPointListType = object : TypeToken<List<AccessPoint>>() {}.type
                        val accessPoints = Gson().fromJson<List<AccessPoint>>(expiredAccessPointsStr, accessPointListType)
                        if (accessPoints != null) {
                            return accessPoints
                        }
                    } catch (e: Exception) {
                        // Corrupt JSON is treated the same as having no expired points.
                        return emptyList()
                    }
                }
            }
        }
        return emptyList()
    }

    /**
     * Sets the user's phone, or creates a user with only that phone when none exists yet. It uses
     * setValue, so it must run on the main thread, and it also pushes the user to UserHolder.
     */
    fun onUserIdChanged(id: String) {
        user.value = user.value?.copy(phone = id) ?: User(id)
        holdUserData()
    }

    /**
     * Normalises the activation id as it is typed. For example, "AB-CD1234" loses the "-" and
     * becomes "ABCD1234", then a "." is inserted at index 4 to give "ABCD.1234". An input of four
     * characters or fewer gets no separator.
     */
    fun onNovaccessIdChanged(novaccessId: CharSequence) {
        var novaccessIdCopy = novaccessId.toString()
        // Remove extra characters
        novaccessIdCopy = novaccessIdCopy.replace("[\\.\\-OI]*".toRegex(), "")
        val novaccessIdBuilder = StringBuilder(novaccessIdCopy)

        // Add separator if necessary
        if (novaccessIdBuilder.length >= 5 && novaccessIdBuilder[4] != '.')
            novaccessIdBuilder.insert(4, ".")
        this.novaccessId.value = novaccessIdBuilder.toString()
    }

    /**
     * Posts a copy of the user with the new e-mail. If there is no user, the copy is null and null
     * is posted.
     */
    fun onEmailChanged(email: CharSequence) {
        user.postValue(user.value?.copy(email = email.toString()))
        holdUserData()
    }

    /**
     * Changes the held User object in place instead of posting a copy. LiveData observers are not
     * notified of this change.
     */
    fun onGenderChanged(gender: String) {
        user.value?.gender = gender
        holdUserData()
    }

    /**
     * Same copy-and-post pattern as onEmailChanged, for the first name.
     */
    fun onFirstNameChanged(firstName: CharSequence) {
        user.postValue(user.value?.copy(firstName = firstName.toString()))
        holdUserData()
    }

    fun onLastNameChanged(lastName: CharSequence) {
        user.postValue(user.value?.copy(lastName = lastName.toString()))
        holdUserData()
    }

    fun onInvitationFirstNameChanged(firstName: CharSequence) {
        if (invitation.value != null)
            invitation.postValue(invitation.value?.copy(firstName = firstName.toString()))
        else {
            // With no invitation yet, a new one is started that holds only this field. The
            // remaining fields keep their defaults.
            invitation.postValue(Invitation(firstName = firstName.toString()))
        }
    }

    /**
     * Same pattern as the first-name handler. With no invitation yet, it starts a new one that
     * holds only the last name.
     */
    fun onInvitationLastNameChanged(lastName: CharSequence) {
        if (invitation.value != null)
            invitation.postValue(invitation.value?.copy(lastName = lastName.toString()))
        else {
            invitation.postValue(Invitation(lastName = lastName.toString()))
        }
    }

    /**
     * Same pattern, for the invited person's phone number.
     */
    fun onInvitationPhoneChanged(phoneNumber: CharSequence) {
        if (invitation.value != null)
            invitation.postValue(invitation.value?.copy(phone = phoneNumber.toString()))
        else {
            invitation.postValue(Invitation(phone = phoneNumber.toString()))
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to the
     * screens left behind. NEW_TASK also allows starting from a non-activity context.
     */
    fun goToMain(context: Context) {
        with(Intent(context, MainActivity::class.java)) {
            flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
            ContextCompat.startActivity(context, this, null)
        }
    }

    /**
     * Same stack reset as goToMain. The LOGOUT action extra lets LoginActivity tell that it was
     * opened by a sign-out.
     */
    fun goToLogin(context: Context) {
        with(Intent(context, LoginActivity::class.java)) {
            flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
            putExtra(ArgumentKeys.ACTION, Uris.LOGOUT)
            ContextCompat.startActivity(context, this, null)
        }
    }

    /**
     * `finalize` is passed under FINALISE, and a null activationId is passed through as a null
     * extra.
     */
    fun goToAccountActivation(context: Context, finalize: Boolean = false, activationId: String? = null) {
        with (Intent(context, AccountActivationActivity::class.java)) {
            putExtra(ArgumentKeys.FINALISE, finalize)
            // A phone number here makes the target resume its activation at the e-mail step.
            putExtra(ArgumentKeys.CURRENT_ACTIVATION_ID, activationId)
            ContextCompat.startActivity(context, this, null)
        }
    }

    fun goToAccount(context: Context) {
        with(Intent(context, AccountActivity::class.java)) {
            ContextCompat.startActivity(context, this, null)
        }
    }

    /**
     * The success screens also clear the task, so Back cannot return to the completed form.
     */
    fun goToAccountActivationSuccess(context: Context) {
        with(Intent(context, AccountActivationSuccessActivity::class.java)) {
            flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
            ContextCompat.startActivity(context, this, null)
        }
    }

    fun goToCondominiumTransferSuccess(context: Context) {
        with(Intent(context, CondominiumTransferSuccessActivity::class.java)) {
            flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
            ContextCompat.startActivity(context, this, null)
        }
    }

    /**
     * Started for a result, so the calling activity's onActivityResult receives the outcome under
     * RequestCodes.PASSWORD_UPDATE.code.
     */
    fun goToPasswordUpdate(activity: Activity) {
        with(Intent(activity, PasswordUpdateActivity::class.java)) {
            ActivityCompat.startActivityForResult(activity, this, RequestCodes.PASSWORD_UPDATE.code, null)
        }
    }

    /**
     * Also started for a result from the calling activity, so that activity receives the outcome
     * in onActivityResult.
     */
    fun goToPasswordRecovery(activity: Activity) {
        with(Intent(activity, PasswordRecoveryActivity::class.java)) {
            ActivityCompat.startActivityForResult(activity, this, RequestCodes.PASSWORD_UPDATE.ordinal, null)
        }
    }

    fun goToPasswordChangeSuccess(context: Context) {
        with(Intent(context, PasswordChangeSuccessActivity::class.java)) {
            flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
            ContextCompat.startActivity(context, this, null)
        }
    }

    /**
     * Sends only ids: the condominium id and the ids of the given parking spaces. The store screen
     * is started for a result under RequestCodes.SHOP.code.
     */
    fun goToStore(activity: Activity, condominium: CondominiumWithPlots, parkingSpaces: List<ParkingSpace>) {
        with(Intent(activity, InappStoreActivity::class.java)) {
            val parkingSpaceIds = ArrayList<Int>()
            for (parkingSpace in parkingSpaces) {
                parkingSpaceIds.add(parkingSpace.id)
            }
            // These two extras use literal keys rather than ArgumentKeys, so InappStoreActivity
            // must read exactly "condominium" and "parking_space".
            putExtra("condominium", condominium.id)
            putIntegerArrayListExtra("parking_space", parkingSpaceIds)
            ActivityCompat.startActivityForResult(activity, this, RequestCodes.SHOP.code, null)
        }
    }

    /**
     * Opens the editor for one badge. Both ids travel as Int extras.
     */
    fun goToBadgeEditor(context: Context, badgeId: Int, condominiumId: Int) {
        with(Intent(context, BadgeEditorActivity::class.java)) {
            putExtra(ArgumentKeys.BADGE, badgeId)
            putExtra(ArgumentKeys.CONDOMINIUM, condominiumId)
            ContextCompat.startActivity(context, this, null)
        }
    }

    /**
     * Uses the same BADGE and CONDOMINIUM extras as goToBadgeEditor, but opens the transfer
     * screen.
     */
    fun goToBadgeTransfer(context: Context, badgeId: Int, condominiumId: Int) {
        with(Intent(context, CondominiumTransferActivity::class.java)) {
            putExtra(ArgumentKeys.BADGE, badgeId)
            putExtra(ArgumentKeys.CONDOMINIUM, condominiumId)
            ContextCompat.startActivity(context, this, null)
        }
    }

    /**
     * The invitation screen receives only the access id. Its form fields then fill `invitation`
     * through the onInvitation handlers.
     */
    fun goToInvitationSender(context: Context, accessId: Int) {
        with(Intent(context, InvitationActivity::class.java)) {
            putExtra(ArgumentKeys.ACCESS, accessId)
            ContextCompat.startActivity(context, this, null)
        }
    }

    fun goToContact(context: Context) {
        with(Intent(context, ContactActivity::class.java)) {
            ContextCompat.startActivity(context, this, null)
        }
    }

    fun goToHelp(context: Context) {
        with(Intent(context, HelpActivity::class.java)) {
            ContextCompat.startActivity(context, this, null)
        }
    }

    fun goToBluetoothHelp(context: Context) {
        with(Intent(context, HelpBluetoothActivity::class.java)) {
            ContextCompat.startActivity(context, this, null)
        }
    }

    /**
     * Opens the in-app web screen with a localised title and a fixed page address. goToCGU,
     * goToFAQ and goToPrivacy follow the same pattern with other pages.
     */
    fun goToAbout(context: Context) {
        with(Intent(context, WebBrowserActivity::class.java)) {
            putExtra(ArgumentKeys.TITLE, context.getString(R.string.title_about))
            putExtra(ArgumentKeys.URL, "https://vendor.example/deux-co-fondateurs-tres-complementaires/")
            ContextCompat.startActivity(context, this, null)
        }
    }

    fun goToCGU(context: Context) {
        with(Intent(context, WebBrowserActivity::class.java)) {
            putExtra(ArgumentKeys.TITLE, context.getString(R.string.title_cgu))
            putExtra(ArgumentKeys.URL, "https://vendor.example/mentions-legales/")
            ContextCompat.startActivity(context, this, null)
        }
    }

    fun goToFAQ(context: Context) {
        with(Intent(context, WebBrowserActivity::class.java)) {
            putExtra(ArgumentKeys.TITLE, context.getString(R.string.title_faq))
            putExtra(ArgumentKeys.URL, "https://vendor.example/f-a-q/")
            ContextCompat.startActivity(context, this, null)
        }
    }

    fun goToPrivacy(context: Context) {
        with(Intent(context, WebBrowserActivity::class.java)) {
            putExtra(ArgumentKeys.TITLE, context.getString(R.string.title_privacy))
            putExtra(ArgumentKeys.URL, "https://vendor.example/politique-des-donnees/")
            ContextCompat.startActivity(context, this, null)
        }
    }

    /**
     * Built on first use, so no HTTP client exists until the first request. The base address comes
     * from BuildConfig.API_URL.
     */
    private val apiService: ApiService by lazy { ApiService.create(BuildConfig.API_URL) }

    /**
     * Requests a USER token with the user's phone and the typed password. Either value may be sent
     * as "" when it is missing. Without a user it reports a cancelled login and sends no request.
     */
    fun login() {
        val user = user.value
        if (user != null) {
            // A missing phone or password is sent as an empty string, so the server rejects the
            // request instead of the app failing locally.
            val authParams = AuthParams(
                username = user.phone ?: "",
                password = password.value ?: "")
            apiService.getToken(authParams).enqueue(object : Callback<OAuthToken> {
                override fun onFailure(call: Call<OAuthToken>, t: Throwable) {
                    onLoginFailed()
                }

                // Retrofit on Android calls back on the main thread, so setValue is allowed here.
                override fun onResponse(call: Call<OAuthToken>, response: Response<OAuthToken>?) {
                    val oAuthToken = response?.body()
                    // Retrofit gives a null body for non-2xx responses, so rejected credentials
                    // end in onLoginFailed.
                    if (oAuthToken != null) {
                        token.value = Token(oAuthToken, OAuthMode.USER)
                        // Attaches the token to the user object in place. The account requests
                        // later read it from there, and storeUserData persists it with the user.
                        this@MainViewModel.user.value?.token = token.value
                        log("User token received", TAG)
                        onLoginSuccess()
                    } else {
                        onLoginFailed()
                    }
                }
            })
        } else {
            // A null user means there is nothing to authenticate. That is reported as CANCELED,
            // not FAILED.
            onLoginCancelled()
        }
    }

    /**
     * Signs out. It asks the server to revoke the current token without waiting for the answer,
     * clears local data, resets the user and opens the login screen. Whatever the revoke outcome,
     * its callback sets `token` to null.
     */
    fun logout(context: Context) {
        token.value?.let {
            val revokeParams = RevokeUserAuthParams(it.access_token)
            // The revoke answer arrives after this method has returned, so `token` remains set
            // until one of these callbacks runs.
            apiService.revokeToken(revokeParams).enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    token.value = null
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>?) {
                    token.value = null
                }
            })
        }
        // Local data is erased at once, independently of the revoke request.
        clearPreference(context)
        // Posted rather than set, so observers see CANCELED on a later main-loop pass.
        loginState.postValue(RequestStates.CANCELED)
        // Set at once, so that holdUserData clears the process-wide user too.
        user.value = null
        holdUserData()
        goToLogin(context)
    }

    /**
     * The three listener overrides only publish the state. The screens observing loginState decide
     * what to do with it.
     */
    override fun onLoginSuccess() {
        loginState.value = RequestStates.SUCCESS
    }

    override fun onLoginFailed() {
        loginState.value = RequestStates.FAILED
    }

    override fun onLoginCancelled() {
        loginState.value = RequestStates.CANCELED
    }

    /**
     * Fetches an application-level token for the pre-login flows and stores it in `token`,
     * replacing whatever `token` held before. The callback receives the HTTP code, and only when a
     * token body arrived.
     */
    fun getAppToken(callback: ((Int) -> Unit)? = null,
                    errorCallback: ((Errors) -> Unit)? = null) {
        // AuthParams built from OAuthMode.APP carries no user credentials.
        val appToken = AuthParams(OAuthMode.APP)
        apiService.getToken(appToken).enqueue(object : Callback<OAuthToken> {
            override fun onFailure(call: Call<OAuthToken>, t: Throwable) {
                errorCallback?.invoke(REQUEST_FAILURE)
            }

            override fun onResponse(call: Call<OAuthToken>, response: Response<OAuthToken>) {
                val oAuthToken = response.body()
                if (oAuthToken != null) {
                    // Only `token` changes here. The user's own token under `user.value` is left
                    // as it was.
                    token.value = Token(oAuthToken, OAuthMode.APP)
                    log("Application token received", TAG)
                    callback?.invoke(response.code())
                }
            }
        })
    }

    /**
     * Handles API response code.
     *
     * If the code is denied for example, the function will log out.
     *
     * @param context the activity context
     * @param code the code of the request's response
     * @return the consumed (if true) or not (if false) flag
     */
    fun handleApiResponseCode(context: Context?, code: Int): Boolean {
        when (code) {
            // Only DENIED is consumed. Without a context there is nothing to log out with, so the
            // code falls through and false is returned.
            DENIED.code -> {
                // The access credentials are invalid
                if (context != null) {
                    logout(context)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Loads the signed-in user's profile and merges it into the current user. The callback gets
     * the HTTP code, or -1 when the response is null. On failure, the current user is still pushed
     * to UserHolder before the error is reported.
     */
    fun fetchRegistrationData(callback: ((Int) -> Unit)? = null,
                              errorCallback: ((Errors) -> Unit)? = null) {
        // Without a user token the header is "", and the server decides how to answer.
        val authHeader = user.value?.token?.access_token?.asAuthHeader() ?: ""
        apiService.getRegistrationData(authHeader).enqueue(object : Callback<Registration> {
            override fun onFailure(call: Call<Registration>, t: Throwable) {
                // Keeps UserHolder in step with the current user even when the request fails.
                holdUserData()
                errorCallback?.invoke(REQUEST_FAILURE)
            }

            override fun onResponse(call: Call<Registration>, response: Response<Registration>?) {
                val registration = response?.body()
                if (registration != null) {
                    // copy() keeps the token and any field not listed here. If there is no user,
                    // the copy is null and null is posted.
                    user.postValue(user.value?.copy(
                        id = registration.id,
                        name = registration.name,
                        email = registration.email,
                        phone = registration.phone,
                        picture = registration.avatar?.url,
                        thumbnail = registration.avatar?.thumbnail,
                        lastName = registration.lastName,
                        firstName = registration.firstName,
                        gender = registration.gender))
                }
                log("Thumbnail: ${user.value?.thumbnail}", TAG)
                holdUserData()
                // A null response yields -1, so the caller never confuses it with a real HTTP
                // code.
                callback?.invoke(response?.code() ?: -1)
            }
        })
    }

    /**
     * Checks the activation id with the server, using the APP token. On success, the names in the
     * activation data are written onto the user, and a blank user is created first when none
     * exists.
     */
    fun validateActivationCode(callback: ((Int) -> Unit)? = null,
                               errorCallback: ((Errors) -> Unit)? = null) {
        // Uses `token` rather than the user's token, because no user is signed in yet at this
        // step.
        val authHeader = token.value?.access_token?.asAuthHeader() ?: ""
        // Remove the separator
        val novaccessIdString = novaccessId.value?.replace(".", "") ?: ""
        // The id is sent without its separator, so "ABCD.1234" goes out as "ABCD1234".
        apiService.activation(authHeader, novaccessIdString).enqueue(object : Callback<Activation> {
            override fun onFailure(call: Call<Activation>, t: Throwable) {
                errorCallback?.invoke(REQUEST_FAILURE)
            }

            override fun onResponse(call: Call<Activation>, response: Response<Activation>) {
                val activation = response.body()
                if (activation != null) {
                    // Keeps the current user (phone, token) and takes the names from the
                    // activation data.
                    user.value = (user.value ?: User()).copy(firstName = activation.firstName, lastName = activation.lastName)
                    callback?.invoke(response.code())
                } else {
                    errorCallback?.invoke(REQUEST_FAILURE)
                }
            }
        })
    }

    /**
     * Creates a registration from the user's phone and the activation id without its ".". Only the
     * HTTP code is reported, and the response body is not read.
     */
    fun register(callback: ((Int) -> Unit)? = null,
                 errorCallback: ((Errors) -> Unit)? = null) {
        val registration = Registration(phone = user.value?.phone)
        // A null novaccessId gives a null activationToken, and the request is still sent.
        val param = CreateRegistrationParams(
            activationToken = novaccessId.value?.replace(".", ""),
            registration = registration
        )
        val authHeader = token.value?.access_token?.asAuthHeader() ?: ""
        apiService.register(authHeader, param).enqueue(object : Callback<Registration> {
            override fun onFailure(call: Call<Registration>, t: Throwable) {
                errorCallback?.invoke(REQUEST_FAILURE)
            }

            override fun onResponse(call: Call<Registration>, response: Response<Registration>) {
                callback?.invoke(response.code())
            }
        })
    }

    /**
     * Starts password recovery for the user's phone, sent as "" when there is no user, using the
     * APP token.
     */
    fun resetPassword(callback: ((Int) -> Unit)? = null,
                      errorCallback: ((Errors) -> Unit)? = null) {
        val phoneString = user.value?.phone ?: ""
        val param = CreatePasswordParams(phone = phoneString)
        val authHeader = token.value?.access_token?.asAuthHeader() ?: ""
        // ResetPasswordCallback takes the error callback first and the success callback second.
        apiService.lostPassword(authHeader, param).enqueue(ResetPasswordCallback(errorCallback, callback))
    }

    /**
     * Checks a reset code against the user's phone.
     */
    fun checkResetPasswordToken(resetToken: String,
                                callback: ((Int) -> Unit)? = null,
                                errorCallback: ((Errors) -> Unit)? = null) {
        // When there is no phone, the method returns before sending anything, and neither callback
        // is called.
        val phoneString = user.value?.phone ?: return
        val param = CheckTokenParams(phone = phoneString, resetPasswordToken = resetToken)
        val authHeader = token.value?.access_token?.asAuthHeader() ?: ""
        apiService.confirmPassword(authHeader, param).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                errorCallback?.invoke(REQUEST_FAILURE)
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                callback?.invoke(response.code())
            }
        })
    }

    /**
     * Sends the password change with the recovery code, the old password and the new one. Any of
     * these values may be null, and the server decides which of them applies.
     */
    fun updatePassword(callback: ((Int) -> Unit)? = null,
                       errorCallback: ((Errors) -> Unit)? = null) {
        val recoveryToken = recoveryCode.value
        val phoneString = user.value?.phone ?: ""
        val oldPassword = passwordOld.value
        val newPassword = password.value
        // Arguments are positional: recovery token, phone, old password, new password.
        val param = UpdatePasswordParams(recoveryToken, phoneString, oldPassword, newPassword)
        val authHeader = token.value?.access_token?.asAuthHeader() ?: ""
        apiService.updatePassword(authHeader, param).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                errorCallback?.invoke(REQUEST_FAILURE)
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                callback?.invoke(response.code())
            }
        })
    }

    /**
     * Confirms the phone with the typed activation code. On success it keeps the returned
     * registration token for finalizeRegistration. A missing code is reported as MISSING_TOKEN,
     * and no request is sent.
     */
    fun getRegistrationToken(callback: ((Int) -> Unit)? = null,
                             errorCallback: ((Errors) -> Unit)? = null) {
        val activationCodeString = activationCode.value
        if (activationCodeString != null) {
            val authHeader = token.value?.access_token?.asAuthHeader() ?: ""
            val idString = user.value?.phone ?: ""
            apiService.confirmPhone(authHeader, activationCodeString, idString).enqueue(object : Callback<Confirmation> {
                override fun onFailure(call: Call<Confirmation>, t: Throwable) {
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<Confirmation>, response: Response<Confirmation>) {
                    val confirmation = response.body()
                    if (confirmation != null) {
                        // Posted, so the value reaches registrationToken on a later main-loop
                        // pass, not at once.
                        registrationToken.postValue(confirmation.registrationToken)
                        callback?.invoke(response.code())
                    } else {
                        errorCallback?.invoke(REQUEST_FAILURE)
                    }
                }
            })
        } else {
            // MISSING_TOKEN here refers to the activation code, not to an auth token.
            errorCallback?.invoke(MISSING_TOKEN)
        }
    }

    /**
     * Last step of account activation. It sends the password and profile fields under the
     * registration token from getRegistrationToken, and cannot run before that step.
     */
    fun finalizeRegistration(callback: ((Int) -> Unit)? = null,
                             errorCallback: ((Errors) -> Unit)? = null) {
        val registrationTokenString = registrationToken.value
        if (registrationTokenString != null) {
            val registration = Registration(
                password = password.value,
                phone = user.value?.phone,
                firstName = user.value?.firstName,
                lastName = user.value?.lastName,
                email = user.value?.email,
                gender = user.value?.gender
            )

            // The activation id travels again, without its separator, next to the registration
            // token.
            val param = UpdateRegistrationParams(registrationTokenString, novaccessId.value?.replace(".", ""), registration = registration)
            val authHeader = token.value?.access_token?.asAuthHeader() ?: ""
            apiService.updateRegistrationData(authHeader, param).enqueue(object : Callback<Registration> {
                override fun onFailure(call: Call<Registration>, t: Throwable) {
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<Registration>, response: Response<Registration>) {
                    callback?.invoke(response.code())
                }
            })
        } else {
            errorCallback?.invoke(MISSING_TOKEN)
        }
    }

    // Use for updating account info
    fun updateRegistration(callback: ((Int) -> Unit)? = null,
                           errorCallback: ((Errors) -> Unit)? = null) {
        // Sends the signed-in user's profile with their own token, and the typed password if there
        // is one. It then copies the returned profile onto the user object in place.
        val userValue = user.value
        if (userValue != null) {
            val registration = Registration(
                password = password.value,
                phone = userValue.phone,
                firstName = userValue.firstName,
                lastName = userValue.lastName,
                email = userValue.email,
                gender = userValue.gender
            )
            // Only the registration is filled. The registration token and activation id keep their
            // default values.
            val param = UpdateRegistrationParams(registration = registration)
            // Unlike finalizeRegistration, this uses the token attached to the user.
            val authHeader = userValue.token?.access_token?.asAuthHeader() ?: ""
            apiService.updateRegistrationData(authHeader, param).enqueue(object : Callback<Registration> {
                override fun onFailure(call: Call<Registration>, t: Throwable) {
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<Registration>, response: Response<Registration>) {
                    // Fields are assigned on the existing object instead of posting a copy, so
                    // LiveData observers are not notified. UserHolder is updated by the
                    // holdUserData call below.
                    user.value?.let {
                        response.body()?.let { registration ->
                            it.firstName = registration.firstName
                            it.lastName = registration.lastName
                            // The display name is rebuilt from the returned parts, for example
                            // "Ana" and "Lopez" give "Ana Lopez".
                            it.name = "${registration.firstName} ${registration.lastName}"
                            it.phone = registration.phone ?: ""
                            it.email = registration.email
                            it.picture = registration.avatar?.url
                            it.thumbnail = registration.avatar?.thumbnail
                        }
                    }
                    // Runs even when the response has no body, so UserHolder always matches the
                    // current user.
                    holdUserData()
                    callback?.invoke(response.code())
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Uploads an image file as the user's avatar. On success, the returned profile, including the
     * new picture and thumbnail addresses, is copied onto the user in place.
     */
    fun uploadAvatar(filePath: String, callback: ((Int) -> Unit)? = null,
                     errorCallback: ((Errors) -> Unit)? = null) {
        val userValue = user.value
        if (userValue != null) {
            val file = File(filePath)
            // The file is only a reference at this point. OkHttp streams it while the request is
            // being written, so a path that does not exist surfaces through onFailure.
            val requestBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // The form part is named "file" and carries the file's own name.
            val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
            val authHeader = userValue.token?.access_token?.asAuthHeader() ?: ""
            apiService.uploadAvatar(authHeader, part).enqueue(object : Callback<Registration> {
                override fun onFailure(call: Call<Registration>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<Registration>, response: Response<Registration>) {
                    // DENIED is reported to the caller as NOT_LOGGED_IN, not as an HTTP code.
                    if (response.code() != DENIED.code) {
                        user.value?.let {
                            response.body()?.let { registration ->
                                it.firstName = registration.firstName
                                it.lastName = registration.lastName
                                it.name = "${registration.firstName} ${registration.lastName}"
                                it.phone = registration.phone ?: ""
                                it.email = registration.email
                                it.picture = registration.avatar?.url
                                it.thumbnail = registration.avatar?.thumbnail
                            }
                        }
                        holdUserData()
                        callback?.invoke(response.code())
                    } else {
                        errorCallback?.invoke(NOT_LOGGED_IN)
                    }
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Lists the user's condominiums and posts the list to `condominiums`. The request methods
     * below repeat this pattern: no user token gives NOT_LOGGED_IN, a network error gives
     * REQUEST_FAILURE, DENIED gives NOT_LOGGED_IN, and any other code is passed to the callback.
     */
    fun fetchCondominiums(callback: ((Int) -> Unit)? = null,
                          errorCallback: ((Errors) -> Unit)? = null) {
        // A missing user, token or access token all count as not logged in.
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.getCondominiums(authHeader).enqueue(object : Callback<List<CondominiumWithPlots>> {
                override fun onFailure(call: Call<List<CondominiumWithPlots>>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<List<CondominiumWithPlots>>, response: Response<List<CondominiumWithPlots>>) {
                    if (response.code() != DENIED.code) {
                        // Any non-DENIED code posts the body, so an error response posts null and
                        // replaces the list held before.
                        condominiums.postValue(response.body())
                        callback?.invoke(response.code())
                    } else {
                        errorCallback?.invoke(NOT_LOGGED_IN)
                    }
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Same pattern as fetchCondominiums, for the accesses of one condominium. They are posted to
     * condominiumAccesses.
     */
    fun fetchCondominiumAccesses(condominiumId: Int,
                                 callback: ((Int) -> Unit)? = null,
                                 errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.getCondominiumAccesses(authHeader, condominiumId).enqueue(object : Callback<List<CondominiumAccess>> {
                override fun onFailure(call: Call<List<CondominiumAccess>>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<List<CondominiumAccess>>, response: Response<List<CondominiumAccess>>) {
                    if (response.code() != DENIED.code) {
                        condominiumAccesses.postValue(response.body())
                        callback?.invoke(response.code())
                    } else {
                        errorCallback?.invoke(NOT_LOGGED_IN)
                    }
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Loads one condominium's plots into the shared per-condominium map and leaves the other
     * entries in place. For example, a map holding {3=[…]} becomes {3=[…], 5=[…]} after fetching
     * condominium 5.
     */
    fun fetchPlots(condominiumId: Int,
                   callback: ((Int) -> Unit)? = null,
                   errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.getPlots(authHeader, condominiumId).enqueue(object : Callback<List<Plot>> {
                override fun onFailure(call: Call<List<Plot>>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<List<Plot>>, response: Response<List<Plot>>) {
                    if (response.code() != DENIED.code) {
                        (plots.value ?: HashMap()).apply {
                            // The existing map is changed in place and then posted again, so
                            // observers receive the same instance with the new entry.
                            this[condominiumId] = response.body()
                            plots.postValue(this)
                        }
                        callback?.invoke(response.code())
                    } else {
                        errorCallback?.invoke(NOT_LOGGED_IN)
                    }
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Sends the pending responsible transfer. When responsibleTransfer is null, the method returns
     * without calling either callback.
     */
    fun transferPlots(callback: ((Int) -> Unit)? = null,
                      errorCallback: ((Errors) -> Unit)? = null) {
        responsibleTransfer.value?.let { responsible ->
            val accessToken = user.value?.token?.access_token
            if (accessToken != null) {
                val authHeader = accessToken.asAuthHeader()
                apiService.requestPlotsTransfer(authHeader, CreateResponsibleTransferParams(responsible)).enqueue(
                    object : Callback<ResponsibleTransfer> {
                        override fun onFailure(call: Call<ResponsibleTransfer>, t: Throwable) {
                            t.message?.let { log(it, TAG) }
                            errorCallback?.invoke(REQUEST_FAILURE)
                        }

                        override fun onResponse(call: Call<ResponsibleTransfer>, response: Response<ResponsibleTransfer>) {
                            // The server's version replaces the pending transfer. A null body
                            // keeps the version that was sent.
                            responsibleTransfer.postValue(response.body() ?: responsible)
                            callback?.invoke(response.code())
                        }
                    })
            } else {
                errorCallback?.invoke(NOT_LOGGED_IN)
            }
        }
    }

    /**
     * Loads the user's accesses (badges) into `accesses`, following the fetchCondominiums pattern.
     */
    fun fetchBadges(callback: ((Int) -> Unit)? = null,
                    errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.getAccesses(authHeader).enqueue(object : Callback<List<Access>> {
                override fun onFailure(call: Call<List<Access>>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<List<Access>>, response: Response<List<Access>>) {
                    if (response.code() != DENIED.code) {
                        accesses.postValue(response.body())
                        callback?.invoke(response.code())
                    } else {
                        errorCallback?.invoke(NOT_LOGGED_IN)
                    }
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Sends the new badge data. Only the HTTP code comes back, and local lists are not refreshed
     * here.
     */
    fun renameBadge(badgeId: Int, updateAccessParams: UpdateAccessParams,
                    callback: ((Int) -> Unit)? = null,
                    errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.updateAccess(authHeader, badgeId, updateAccessParams).enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    callback?.invoke(response.code())
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Loads the in-app product catalogue from the API into `skus`, following the fetchCondominiums
     * pattern.
     */
    fun fetchProducts(callback: ((Int) -> Unit)? = null,
                      errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.getProducts(authHeader).enqueue(object : Callback<List<InAppProduct>> {
                override fun onFailure(call: Call<List<InAppProduct>>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<List<InAppProduct>>, response: Response<List<InAppProduct>>) {
                    if (response.code() != DENIED.code) {
                        skus.postValue(response.body())
                        callback?.invoke(response.code())
                    } else {
                        errorCallback?.invoke(NOT_LOGGED_IN)
                    }
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Opens the database on the caller's thread, then hands the work to the two-argument
     * listUpdatedAccessKeys.
     */
    fun listUpdatedAccessKeys(context: Context) {
        val dataBase = AppDataBase.getInstance(context)
        // Database access must stay off the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on the IO dispatcher, because database access must stay off the main thread.
            // The coroutine uses its own CoroutineScope.
            listUpdatedAccessKeys(this@MainViewModel, dataBase)
        }
    }

    /**
     * Creates an order and records how the id sent in the params maps to the server's id. For
     * example, a local order 12 answered by server order 480 stores 12 → 480.
     */
    fun createOrder(condominiumId: Int, createOrderParams: CreateOrderParams,
                    callback: ((Int) -> Unit)? = null,
                    errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.createOrder(authHeader, condominiumId, createOrderParams).enqueue(object : Callback<Order> {
                override fun onFailure(call: Call<Order>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<Order>, response: Response<Order>) {
                    response.body()?.let {
                        // Only responses with a body are recorded. The callback still receives the
                        // code when there is no body.
                        ordersToFinalize.value?.put(createOrderParams.order.id, it.id)
                    }
                    callback?.invoke(response.code())
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Sends the update for an existing order by id. Only the HTTP code is reported.
     */
    fun finalizeOrder(orderId: Int, updateOrderParams: UpdateOrderParams,
                      callback: ((Int) -> Unit)? = null,
                      errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.updateOrder(authHeader, orderId, updateOrderParams).enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    callback?.invoke(response.code())
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Unlike most calls here, passes the body to the callback along with the code, and the body
     * may be null on error codes.
     */
    fun getOrder(orderId: Int,
                 callback: ((Int, OrderWithAccess?) -> Unit)? = null,
                 errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.getOrder(authHeader, orderId).enqueue(object : Callback<OrderWithAccess> {
                override fun onFailure(call: Call<OrderWithAccess>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<OrderWithAccess>, response: Response<OrderWithAccess>) {
                    callback?.invoke(response.code(), response.body())
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Sends the order list request, but only its HTTP code reaches the callback.
     */
    fun getOrders(callback: ((Int) -> Unit)? = null,
                  errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.getOrders(authHeader).enqueue(object : Callback<List<Order>> {
                override fun onFailure(call: Call<List<Order>>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<List<Order>>, response: Response<List<Order>>) {
                    // The body is not read, so no LiveData field changes.
                    callback?.invoke(response.code())
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Records a door opening for one access point of one access. Only the HTTP code is reported.
     */
    fun recordOpening(accessId: Int, accessPointId: Int, createOpeningParams: CreateOpeningParams,
                      callback: ((Int) -> Unit)? = null,
                      errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.recordOpening(authHeader, accessId, accessPointId, createOpeningParams).enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    callback?.invoke(response.code())
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Tells the server when a key was generated for an access point.
     */
    fun notifyKeySet(accessPointId: Int, keyGeneratedAt: Date,
                     callback: ((Int) -> Unit)? = null,
                     errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            // The Date is wrapped in UpdateAccessPointParams, and its wire format depends on the
            // ApiService converter.
            apiService.notifyKeySet(authHeader, accessPointId,
                UpdateAccessPointParams(keyGeneratedAt)
            ).enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    callback?.invoke(response.code())
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Sends the invitation built through the onInvitation handlers for one access. Without an
     * invitation it reports MISSING_DATA.
     */
    fun sendInvitation(accessId: Int,
                       callback: ((Int) -> Unit)? = null,
                       errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            // The elvis operator only fires when invitation is null: enqueue returns Unit, so the
            // let block never evaluates to null.
            invitation.value?.let { invitation ->
                val param = CreateInvitationParams(invitation)
                val authHeader = accessToken.asAuthHeader()
                apiService.invite(authHeader, accessId, param).enqueue(object : Callback<Void> {
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        t.message?.let { log(it, TAG) }
                        errorCallback?.invoke(REQUEST_FAILURE)
                    }

                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        callback?.invoke(response.code())
                    }
                })
            } ?: errorCallback?.invoke(MISSING_DATA)
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Adds an access to an order and passes the returned OrderWithAccess to the callback, together
     * with the HTTP code.
     */
    fun createAccess(condominiumId: Int, orderId: Int, createAccessParams: CreateAccessParams,
                     callback: ((Int, OrderWithAccess?) -> Unit)? = null,
                     errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.createAccess(authHeader, condominiumId, orderId, createAccessParams).enqueue(object : Callback<OrderWithAccess> {
                override fun onFailure(call: Call<OrderWithAccess>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<OrderWithAccess>, response: Response<OrderWithAccess>) {
                    callback?.invoke(response.code(), response.body())
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Removes an access from an order. The returned body is ignored, and only the code is
     * reported.
     */
    fun deleteAccess(condominiumId: Int, orderId: Int, accessId: Int,
                     callback: ((Int) -> Unit)? = null,
                     errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.deleteAccess(authHeader, condominiumId, orderId, accessId).enqueue(object : Callback<OrderWithAccess> {
                override fun onFailure(call: Call<OrderWithAccess>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<OrderWithAccess>, response: Response<OrderWithAccess>) {
                    callback?.invoke(response.code())
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Sends the unlink request for one access. Local lists such as `accesses` are not updated
     * here.
     */
    fun unlinkAccess(accessId: Int,
                     callback: ((Int) -> Unit)? = null,
                     errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.unlinkAccess(authHeader, accessId).enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    callback?.invoke(response.code())
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Fetches one access point and passes it to the callback. The access point is not kept in any
     * field.
     */
    fun getAccessPoint(accessPointId: Int,
                       callback: ((Int, AccessPoint?) -> Unit)? = null,
                       errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.getAccessPoint(authHeader, accessPointId).enqueue(object : Callback<AccessPoint> {
                override fun onFailure(call: Call<AccessPoint>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<AccessPoint>, response: Response<AccessPoint>) {
                    callback?.invoke(response.code(), response.body())
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Sends a support request with the given subject and body, wrapped in
     * CreateContactRequestParams.
     */
    fun sendContactRequest(subject: String, content: String,
                           callback: ((Int) -> Unit)? = null,
                           errorCallback: ((Errors) -> Unit)? = null) {
        val accessToken = user.value?.token?.access_token
        if (accessToken != null) {
            val authHeader = accessToken.asAuthHeader()
            apiService.contact(authHeader, CreateContactRequestParams(ContactRequest(subject, content))).enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    t.message?.let { log(it, TAG) }
                    errorCallback?.invoke(REQUEST_FAILURE)
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    callback?.invoke(response.code())
                }
            })
        } else {
            errorCallback?.invoke(NOT_LOGGED_IN)
        }
    }

    /**
     * Builds the ringtone picker's choices by reflecting over the generated raw resource ids. The
     * result maps display label to resource id, and HashMap gives no fixed order.
     */
    fun getAvailableRingTones(): MutableMap<String, Int> {
        // Ringtones are the raw resources whose name starts with "ringtone_"
        val fields = R.raw::class.java.fields
        val ringtones = HashMap<String, Int>()
        // Only raw resources whose name starts with "ringtone_" are offered. Other raw files are
        // skipped.
        fields.filter {
            it.name.startsWith("ringtone_")
        }.forEach {
            // Three names have fixed labels. Any other name loses its prefix and has "_" turned
            // into spaces, so "ringtone_door_bell" becomes "door bell".
            val tone = when (it.name) {
                "ringtone_sesame" -> "Sesame"
                "ringtone_silencieux" -> "Silencieux"
                "ringtone_Clic" -> "Clic"
                else -> it.name.replace("ringtone_", "").replace("_", " ")
            }
            // The R.raw fields are static, so the object passed to getInt is ignored and the
            // field's resource id is returned. Two names that map to the same label keep only the
            // last one read.
            ringtones[tone] = it.getInt(it)
        }
        // Callers pass these ids to setRingtone, which persists the choice for one condominium.
        return ringtones
    }
}
