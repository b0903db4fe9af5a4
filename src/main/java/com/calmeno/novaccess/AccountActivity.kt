package com.calmeno.novaccess

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.calmeno.novaccess.databinding.ActivityAccountBinding
import com.calmeno.novaccess.model.User
import com.calmeno.novaccess.utils.Errors
import com.calmeno.novaccess.utils.Gender
import com.calmeno.novaccess.utils.RequestCodes
import com.calmeno.novaccess.utils.loadImageUrlIn
import com.calmeno.novaccess.utils.log
import com.calmeno.novaccess.utils.warn
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import de.hdodenhof.circleimageview.CircleImageView
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Silences the unused View parameter of onPictureUpdateClick, a click handler whose signature must
 * take a View.
 */
@Suppress("UNUSED_PARAMETER")
class AccountActivity : BaseActivity<ActivityAccountBinding>(R.layout.activity_account) {

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * DATA BINDING
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    override fun onPreferencesLoaded(preferences: SharedPreferences) {
        // Set the ViewModel that will let us access view-aware data
        // and bind it to the content and appBar binding variables
        mBinding?.contentAccountContainer?.viewModel = mViewModel
        // Both bindings get the ViewModel before the base class handles the loaded preferences.
        mBinding?.appBarContainer?.viewModel = mViewModel
        super.onPreferencesLoaded(preferences)
    }

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * PERMISSIONS
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    /**
     * Checks for the required permissions in order to retrieve pictures from storage.
     *
     * @see [onRequestPermissionsResult]
     */
    private fun checkPermissions() {
        // A missing read or write permission requests both together.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), RequestCodes.SELECT_PICTURE_PERMISSION.code
            )
        }
    }

    /**
     * Results of the permission dialog will be fetched here.
     *
     * @param requestCode  The request code passed in requestPermissions
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     * which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     *
     * @see [checkPermissions]
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        log("$requestCode", "[PERM]")
        // Any single denial skips both branches, and so does an empty grantResults array, which a
        // dismissed request gives.
        if (grantResults.isNotEmpty() && !grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            when (requestCode) {
                RequestCodes.USE_CAMERA_PERMISSION.code ->
                    CropImage.startPickImageActivity(this)
                // Resumes the crop that onActivityResult put off while storage permissions were
                // requested. Without a pending Uri nothing starts.
                RequestCodes.SELECT_PICTURE_PERMISSION.code ->
                    if (mWaitingForCropImageUri != null)
                        CropImage.activity(mWaitingForCropImageUri!!)
                            .setGuidelines(CropImageView.Guidelines.ON).start(this)
            }
        }
    }

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * AVATAR CROPPING
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    private var mWaitingForCropImageUri: Uri? = null

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * ACTIVITY HANDLING
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    override fun onResume() {
        super.onResume()
        // User data is refetched on every resume, including the return from the picker, the crop
        // and the password screens.
        fetchUserData()
    }

    /**
     * Fetches [User] data from the API
     */
    private fun fetchUserData() {
        mViewModel?.fetchRegistrationData({
            // setupData runs only when handleApiResponseCode returns false for this code.
            if (mViewModel?.handleApiResponseCode(this, it) == false)
                setupData()
        }, {
            // Only NOT_LOGGED_IN is acted on. Every other error leaves the screen as it was.
            when (it) {
                Errors.NOT_LOGGED_IN -> mViewModel?.logout(this)
                else -> {
                }
            }
        })
    }

    /**
     * Method to handle intent results
     *
     * @param requestCode A value identifying which request made the behavior
     * @param resultCode  The returned result code
     * @param data        The intent containing all returned data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            // Upon image selection, asks the user to crop the selected image
            RequestCodes.SELECT_PICTURE.code -> {
                if (resultCode == Activity.RESULT_OK) {
                    val image = CropImage.getPickImageResultUri(this, data)

                    // Asks for storage permissions first when they are required
                    if (CropImage.isReadExternalStoragePermissionsRequired(this, image)) {
                        // The picked Uri is kept so onRequestPermissionsResult can start the crop
                        // once access is granted.
                        mWaitingForCropImageUri = image
                        checkPermissions()
                    } else {
                        CropImage.activity(image)
                            .setActivityMenuIconColor(ContextCompat.getColor(this, R.color.primaryTextColor))
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this)
                    }
                }
            }

            // Fetches crop result and uploads it to the server
            RequestCodes.CROP_PICTURE.code -> {
                // The crop result is read before the result code is checked. Its Uri is only used
                // on RESULT_OK.
                val result = CropImage.getActivityResult(data)
                if (resultCode == Activity.RESULT_OK) {
                    val croppedImageUri = result.uri
                    log("Picture cropped: ${croppedImageUri.path}", "AccountActivity")

                    // Loads the selected picture in the ImageView
                    Picasso.get().load(croppedImageUri).into(findViewById<CircleImageView>(R.id.user_picture))

                    // And uploads to the server
                    croppedImageUri.path?.let {
                        mViewModel?.uploadAvatar(it, {
                            if (it == HttpURLConnection.HTTP_OK) {
                                // Upon upload success, reload user data
                                fetchUserData()
                                Toast.makeText(
                                    this,
                                    R.string.toast_avatar_upload_success,
                                    Toast.LENGTH_LONG
                                ).show()
                            } else { // If abnormal response code
                                Toast.makeText(
                                    this,
                                    R.string.toast_avatar_upload_failure,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }, { // On error
                            Toast.makeText(
                                this,
                                R.string.toast_avatar_upload_failure,
                                Toast.LENGTH_LONG
                            ).show()
                        })
                    }
                }
            }

            // Upon successful password update, informs user with a toast
            RequestCodes.PASSWORD_UPDATE.code -> {
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(
                        this,
                        getString(R.string.toast_password_update_success),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * SETUP
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    override fun setupObservers() {
        // Base observers are registered before the user observer and the click and spinner
        // listeners.
        super.setupObservers()
        // User
        mViewModel?.user?.observe(this, object : Observer<User?> {
            override fun onChanged(user: User?) {
                setupData()
            }
        })
        // Password
        findViewById<AppCompatButton>(R.id.account_update_password).setOnClickListener {
            mViewModel?.goToPasswordUpdate(this)
        }
        // Gender
        findViewById<AppCompatSpinner>(R.id.gender_input_spinner).apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 1 maps to "female" and every other position to "male", so the
                    // spinner order must match these values.
                    val gender = if (position == 1) Gender.FEMALE else Gender.MALE
                    // Setting the selection from setupData fires this listener too. Comparing
                    // against the stored gender keeps that, and re-picking the current value, from
                    // sending an update; nothing is sent before the server's gender is known.
                    if (mViewModel?.user?.value?.gender.let { it != null && it != gender }) {
                        // The User is changed in place rather than through the LiveData setter, so
                        // the user observer is not notified and setupData does not run again.
                        val previous = mViewModel?.user?.value?.gender
                        mViewModel?.user?.value?.gender = gender
                        // The new gender is stored locally only after the server accepts it. On
                        // failure the User and the spinner go back to the previous value.
                        mViewModel?.updateRegistration({
                            mViewModel?.storeUserData(this@AccountActivity)
                        }, {
                            warn("Failed to update Gender", AccountActivity::class.java.simpleName)
                            mViewModel?.user?.value?.gender = previous
                            setSelection(if (previous == Gender.FEMALE) 1 else 0, false)
                        })
                    }
                }
            }
        }
    }

    /**
     * Sets the activity layout with the [User] field visible
     */
    private fun setupData() {
        log("[USER] ${mViewModel?.user?.value}", AccountActivity::class.java.simpleName)
        // The activity title holds the user's name while the action bar shows no title.
        title = mViewModel?.user?.value?.name
        supportActionBar?.title = ""
        log("Gender: ${mViewModel?.user?.value?.gender}", AccountActivity::class.java.simpleName)
        if (mViewModel?.user?.value?.gender == Gender.FEMALE)
            // Only "female" moves the spinner. Any other gender relies on the spinner's initial
            // position 0.
            findViewById<AppCompatSpinner>(R.id.gender_input_spinner).setSelection(1, false)
        findViewById<TextView>(R.id.account_lastname).text = mViewModel?.user?.value?.lastName
        findViewById<TextView>(R.id.account_firstname).text = mViewModel?.user?.value?.firstName
        findViewById<TextView>(R.id.account_email).text = mViewModel?.user?.value?.email
        findViewById<TextView>(R.id.account_phone).text = mViewModel?.user?.value?.phone
        mViewModel?.user?.value?.thumbnail?.let {
            log("Thumbnail: $it", AccountActivity::class.java.simpleName)
            loadImageUrlIn(it,
                findViewById<CircleImageView>(R.id.user_picture),
                object : Callback {
                    override fun onSuccess() {}
                    override fun onError(e: Exception?) {
                        warn("Can't get thumbnail: $e", AccountActivity::class.java.simpleName)
                    }
                })
        }
        // Uses the first access's associatedAt, formatted as day/month/year in the default locale.
        // With no accesses or no date, the not-activated text is shown.
        findViewById<TextView>(R.id.activation_date_label).text =
            mViewModel?.accesses?.value?.firstOrNull()?.associatedAt?.let {
                getString(
                    R.string.template_account_activated_since,
                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it)
                )
            } ?: getString(R.string.account_not_activated)
    }

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * UI UPDATES
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    fun onPictureUpdateClick(view: View) {
        if (CropImage.isExplicitCameraPermissionRequired(this))
            // The grant arrives in onRequestPermissionsResult under this request code.
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                RequestCodes.USE_CAMERA_PERMISSION.code
            )
        else
            CropImage.startPickImageActivity(this)
    }

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     * EVENT HANDLING
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    override fun handleBackRequest() {
        // Back closes this screen instead of using any other back behaviour.
        finish()
    }
}
