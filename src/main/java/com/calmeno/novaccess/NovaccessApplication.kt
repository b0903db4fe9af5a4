/*
 * Application entry point that stores itself in a static instance and tries to update the security
 * provider and set up a TLS 1.2 context. It then initialises Firebase, logs whether a messaging
 * token arrived, and installs a global Picasso with debug indicators and logging. It also exposes
 * a per-install UUID, created lazily and kept in private shared preferences.
 */
package com.calmeno.novaccess

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.calmeno.novaccess.utils.ArgumentKeys
import com.calmeno.novaccess.utils.Uris
import com.calmeno.novaccess.utils.log
import com.calmeno.novaccess.utils.warn
import com.squareup.picasso.Picasso
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.UUID
import javax.net.ssl.SSLContext

class NovaccessApplication : MultiDexApplication() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: NovaccessApplication
        val TAG by lazy {
            NovaccessApplication::class.java.simpleName
        }
    }

    /**
     * The first access reads the stored value. If none exists, it generates a random UUID and
     * saves it asynchronously with apply. Later accesses in the same process return the cached
     * value, and later launches read the stored one.
     */
    val uuid: String by lazy {
        val prefs = getSharedPreferences(Uris.PREFERENCES.toString(), Context.MODE_PRIVATE)
        val uuid = prefs.getString(ArgumentKeys.UUID, null)

        if (uuid != null) {
            Log.d(TAG, "Using existing UUID: $uuid")
            uuid
        } else {
            val newUuid = UUID.randomUUID().toString()
            prefs.edit().putString(ArgumentKeys.UUID, newUuid).apply()
            Log.d(TAG, "Using new UUID: $newUuid")
            newUuid
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        try {
            // Any failure in provider installation or TLS setup is only printed, so startup
            // continues either way.
            ProviderInstaller.installIfNeeded(applicationContext)
            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, null, null)
            sslContext.createSSLEngine()
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()

        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()

        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()

        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }

        // Firebase is initialised before the instance-id request below uses it.
        FirebaseApp.initializeApp(this);

        FirebaseInstanceId.getInstance()
            .instanceId
            .addOnCompleteListener {
                if (!it.isSuccessful) {
                    warn("Firebase getInstanceId failed: ${it.exception}", TAG)
                    return@addOnCompleteListener
                }

                val token = it.result?.token
                // Only the presence of the token is logged, never its value.
                log("Token: " + (if (token != null) "received" else "null"), TAG)
            }

        val picasso = Picasso.Builder(this).build()
        picasso.setIndicatorsEnabled(true)
        picasso.isLoggingEnabled = true
        // Picasso rejects a second singleton, so this must run once and before any default Picasso
        // instance is created.
        Picasso.setSingletonInstance(picasso);
    }
}
