/*
 * Runs the phone-number-and-password sign-in screen. On start it may resume a pending account
 * activation, resets stored preferences when a logout is requested, and skips to the main screen
 * when the loaded user already has an access token. Otherwise it fills the form from the last user
 * id or from a credential returned by the Google Play services credentials client. Input is
 * checked on the screen: the country picker must report a valid full number and the password must
 * match three patterns, and the user and password observers set the login button's enabled state
 * from these checks. Login runs in the view model. The activity observes its loginState to hide
 * the loader, offer to save the credential and move on, or show an error.
 */
package com.calmeno.novaccess

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.calmeno.novaccess.databinding.ActivityLoginBinding
import com.calmeno.novaccess.model.User
import com.calmeno.novaccess.utils.ArgumentKeys
import com.calmeno.novaccess.utils.RequestCodes
import com.calmeno.novaccess.utils.RequestStates
import com.calmeno.novaccess.utils.Uris
import com.calmeno.novaccess.utils.log
import com.calmeno.novaccess.viewmodel.BaseViewModel
import com.calmeno.novaccess.viewmodel.MainViewModel

class LoginActivity : AppCompatActivity() {

    companion object {
        val TAG: String = LoginActivity::class.java.simpleName
    }

    /**
     * Null until onCreate; every use goes through a safe call.
     */
    private var mViewModel: MainViewModel? = null

    private var mBinding: ActivityLoginBinding? = null

    /**
     * Built in onCreate and used twice: to request a stored credential at start and to save one
     * after a successful login.
     */
    private var mCredentialsClient: CredentialsClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = BaseViewModel.init(this, MainViewModel::class.java)

        // An activation left after the SMS step is resumed on top of this screen, which is still
        // set up below so that Back from the activation lands on a working login.
        PreferenceManager
                .getDefaultSharedPreferences(this)
                .getString(ArgumentKeys.CURRENT_ACTIVATION_ID, null)?.let {
            mViewModel?.goToAccountActivation(this, activationId = it)
        }

        // Forces the save prompt to be offered when a credential is saved after login.
        val credentialsOptions = CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build()

        mCredentialsClient = Credentials.getClient(this, credentialsOptions)

        // Must come before the credential request below, because its listener looks up views in
        // this layout.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)

        // The callback receives the loaded preferences, possibly null, which the logout branch
        // edits. Setting up the form and observers and checking the token all wait for it.
        mViewModel?.loadPreferences(this) { prefs ->
            mBinding?.let { binding ->
                binding.viewModel = mViewModel
            }

            // Only a LOGOUT action in the intent extras resets state; any other or missing action
            // leaves preferences untouched.
            this.intent?.getParcelableExtra<Uri?>(ArgumentKeys.ACTION)?.let { param ->
                if (param == Uris.LOGOUT) {
                    val userId = mViewModel?.getLastUserId(this)

                    // Clears every preference, then writes back the device UUID and the last user
                    // id read just before. A logged-out user keeps the prefilled phone number
                    // while the rest of the stored state is dropped.
                    prefs?.edit()
                        ?.clear()
                        ?.putString(ArgumentKeys.UUID, NovaccessApplication.instance.uuid)
                        ?.putString(ArgumentKeys.LAST_USER_ID, userId)
                        ?.apply()

                    // With the user cleared, the token check below finds nothing and the form
                    // stays up.
                    mViewModel?.user?.value = null
                }
            }

            setupView()
            setupObservers()

            // An access token on the loaded user skips the form and opens the main screen; without
            // one the loader is hidden.
            mViewModel?.user?.value?.token?.access_token?.let {
                Log.d(TAG, "Token available")
                mViewModel?.goToMain(this)
            } ?: showProgress(false)
        }

        val credentialRequest = CredentialRequest.Builder()
            .setPasswordLoginSupported(true)
            .build()

        // Asks for a saved password credential. A failed request, or a result without a
        // credential, leaves the form as it is.
        mCredentialsClient
            ?.request(credentialRequest)
            ?.addOnCompleteListener { task: Task<CredentialRequestResponse> ->
                if (!task.isSuccessful) {
                    return@addOnCompleteListener
                }
                val credential = task.result
                    ?.credential ?: return@addOnCompleteListener

                // Strip the country prefix, the picker already shows it
                credential.id.let { userId ->
                    if (userId.startsWith(findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus)) {
                        // With +39 selected, "+393331234567" becomes "3331234567", and the check
                        // without the plus turns "393331234567" into the same value. Any other id
                        // is used whole.
                        findViewById<TextInputEditText>(R.id.id_input)
                            .setText(userId.removePrefix(findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus))
                    } else if (userId.startsWith(findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCode)) {
                        findViewById<TextInputEditText>(R.id.id_input)
                            .setText(userId.removePrefix(findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCode))
                    } else {
                        findViewById<TextInputEditText>(R.id.id_input).setText(userId)
                    }
                }

                findViewById<TextInputLayout>(R.id.password_input_layout)
                    .editText
                    ?.setText(credential.password)

                // Passes the picker's full number with plus rather than the raw credential id, the
                // same form the validity listener sends.
                mViewModel?.onUserIdChanged(findViewById<CountryCodePicker>(R.id.ccp).fullNumberWithPlus)
            }
    }

    override fun onResume() {
        super.onResume()

        // Hides a loader left running when another screen was opened, such as the one started by
        // the activation button.
        showProgress(false)
    }

    fun showProgress(show: Boolean) {
        // Wrapped in runOnUiThread so observers and task callbacks can call it from any thread.
        // Views missing from the layout are skipped by the safe calls.
        runOnUiThread {
            if (show) {
                val clockwise = AnimationUtils.loadAnimation(this, R.anim.loader)
                // Spins until the hide branch clears it.
                clockwise.repeatCount = Animation.INFINITE
                findViewById<ImageView>(R.id.loader_image)?.startAnimation(clockwise)
                findViewById<FrameLayout>(R.id.loader)?.visibility = View.VISIBLE
            } else {
                findViewById<FrameLayout>(R.id.loader)?.visibility = View.GONE
                findViewById<ImageView>(R.id.loader_image)?.clearAnimation()
            }
        }
    }

    private fun setupView() {
        // Prefills the id field from the last user id with the same prefix stripping as the
        // credential path, then hands the unstripped id to the view model.
        mViewModel?.getLastUserId(this)?.let { userId ->
            if (userId.startsWith(findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus)) {
                findViewById<TextInputEditText>(R.id.id_input)
                    .setText(userId.removePrefix(findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus))
            } else if (userId.startsWith(findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCode)) {
                findViewById<TextInputEditText>(R.id.id_input)
                    .setText(userId.removePrefix(findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCode))
            } else {
                findViewById<TextInputEditText>(R.id.id_input).setText(userId)
            }

            mViewModel?.onUserIdChanged(userId)
        }

        // Links the field to the picker, so the full number and validity read below come from this
        // field plus the selected country.
        findViewById<CountryCodePicker>(R.id.ccp).registerCarrierNumberEditText(
            findViewById(R.id.id_input)
        )

        findViewById<Button>(R.id.login_button).setOnClickListener {
            // The loader shows before validation and is hidden again at once if the checks fail.
            // After a passing check, the loginState observer hides it.
            showProgress(true)

            if (checkCredentials()) {
                mViewModel?.login()
            } else {
                showProgress(false)
            }
        }

        findViewById<Button>(R.id.activation_button).setOnClickListener {
            showProgress(true)

            mViewModel?.goToAccountActivation(this)
        }

        findViewById<TextView>(R.id.lost_password_label).setOnClickListener {
            mViewModel?.goToPasswordRecovery(this)
        }
    }

    private fun setupObservers() {
        // The setText call re-enters this watcher, which repeats until the field no longer
        // contains the plus-prefixed code. A pasted "+393331234567" ends up as "3331234567".
        findViewById<TextInputEditText>(R.id.id_input).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun afterTextChanged(s: Editable?) {
                if (findViewById<TextInputEditText>(R.id.id_input).text?.contains(
                        findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus
                    ) == true
                ) {
                    findViewById<TextInputEditText>(R.id.id_input).setText(
                        findViewById<TextInputEditText>(R.id.id_input).text?.toString()?.replace(
                            findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus,
                            ""
                        )
                    )
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        })

        // Only a number the picker reports as valid reaches the view model; an invalid one
        // disables login and has its plus prefix stripped from the field.
        findViewById<CountryCodePicker>(R.id.ccp).setPhoneNumberValidityChangeListener { isValidNumber ->
            log("Is phone valid? $isValidNumber", TAG)

            if (isValidNumber) {
                mViewModel?.onUserIdChanged(findViewById<CountryCodePicker>(R.id.ccp).fullNumberWithPlus)
            } else {
                // Disables login right away, without waiting for the user or password observers to
                // recompute the button state.
                findViewById<Button>(R.id.login_button).isEnabled = false
                if (findViewById<TextInputEditText>(R.id.id_input).text?.contains(
                        findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus
                    ) == true
                ) {
                    findViewById<TextInputEditText>(R.id.id_input).setText(
                        findViewById<TextInputEditText>(R.id.id_input).text?.toString()?.replace(
                            findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus,
                            ""
                        )
                    )
                }
            }
        }

        mViewModel?.loginState?.observe(this, Observer<RequestStates> { state ->
            state?.let {
                when (it) {
                    // These states change nothing, leaving the loader as the login click set it.
                    RequestStates.NONE, RequestStates.IN_PROGRESS -> { }

                    RequestStates.SUCCESS -> {
                        showProgress(false)
                        log(getString(R.string.toast_login_success), TAG)

                        // Save credentials
                        val credential = Credential.Builder(mViewModel?.user?.value?.phone)
                            .setPassword(mViewModel?.password?.value)
                            .build()

                        // A save that needs the user's confirmation opens the system prompt; a
                        // failed save does not hold up navigation.
                        mCredentialsClient
                            ?.save(credential)
                            ?.addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    log("Credential stored", TAG)
                                } else {
                                    (task.exception as? ResolvableApiException)
                                        ?.startResolutionForResult(this, RequestCodes.SAVE_CREDENTIAL.code)
                                }
                            }

                        // Navigation waits for the registration fetch but happens on success and
                        // failure alike, storing the user data first each time. goToMain receives
                        // the application context.
                        mViewModel?.fetchRegistrationData({ status ->
                            mViewModel?.storeUserData(this)
                            mViewModel?.goToMain(applicationContext)
                        }, { _ ->
                            // Handle error
                            mViewModel?.storeUserData(this)
                            mViewModel?.goToMain(applicationContext)
                        })
                    }

                    RequestStates.FAILED -> {
                        showProgress(false)

                        runOnUiThread {
                            // Marks the password field with the incorrect-password error, moves
                            // focus there and reveals the lost-password link.
                            findViewById<TextInputLayout>(R.id.password_input_layout).editText?.error = getString(
                                R.string.error_incorrect_password)
                            findViewById<TextInputLayout>(R.id.password_input_layout).editText?.requestFocus()
                            findViewById<TextView>(R.id.lost_password_label).visibility = View.VISIBLE
                        }
                    }

                    RequestStates.CANCELED -> {
                        showProgress(false)
                    }
                }
            }
        })

        // Each change recomputes the button state from the on-screen checks, not from the emitted
        // user value.
        mViewModel?.user?.observe(this, Observer<User> { user ->
            runOnUiThread {
                findViewById<Button>(R.id.login_button).isEnabled = checkCredentials()
            }
        })

        // Same recomputation for password changes; the emitted password itself is ignored.
        mViewModel?.password?.observe(this, Observer<String> { password ->
            runOnUiThread {
                findViewById<Button>(R.id.login_button).isEnabled = checkCredentials()
            }
        })

        findViewById<TextView>(R.id.discover_service_label).setOnClickListener {
            // Opens the fixed contacts page in whatever app handles ACTION_VIEW for it.
            val intent = Intent(Intent.ACTION_VIEW).apply {

                data = Uri.parse("https://vendor.example/contacts/")
            }
            startActivity(intent)
        }
    }

    /**
     * Short-circuits, so the password is not checked when the id fails.
     */
    fun checkCredentials() = validateUserId() && validateUserPassword()

    private fun validateUserId(): Boolean {
        // Needs non-blank text and a full number the picker reports as valid.
        return findViewById<TextInputEditText>(R.id.id_input).text?.isNotBlank() == true &&
                findViewById<CountryCodePicker>(R.id.ccp).isValidFullNumber
    }

    private fun validateUserPassword(): Boolean {
        // The three patterns require at least eight characters, a digit and an uppercase letter.
        // "Abcdefg1" passes, "abcdefg1" fails on case and "Abcdef1" fails on length.
        return findViewById<TextInputLayout>(R.id.password_input_layout)
            .editText
            ?.text
            ?.toString()
            ?.matches(("^.{8,}$").toRegex()) == true
                && findViewById<TextInputLayout>(R.id.password_input_layout)
            .editText?.text?.toString()?.matches((".*[0-9].*").toRegex()) == true
                && findViewById<TextInputLayout>(R.id.password_input_layout)
            .editText?.text?.toString()?.matches((".*[A-Z].*").toRegex()) == true
    }
}
