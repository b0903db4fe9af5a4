/*
 * Runs the account activation wizard, showing one step fragment at a time in the container and
 * tracking it in currentStep. The Next button starts the loader and asks the visible fragment to
 * proceedData. The fragment answers through onDataProceed, which picks the next step or finishes,
 * and through onInputValidated, which turns the button on or off. Going to a lower step pops the
 * back stack instead of adding a fragment. Reaching the SMS step saves the user's phone in default
 * preferences under the activation-id key, and the e-mail step removes it. Scanned QR codes go to
 * the view model.
 */
package com.calmeno.novaccess

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.calmeno.novaccess.databinding.ActivityAccountActivationBinding
import com.calmeno.novaccess.fragments.ActAccountStep1Fragment
import com.calmeno.novaccess.fragments.ActAccountStep2Fragment
import com.calmeno.novaccess.fragments.ActAccountStep3Fragment
import com.calmeno.novaccess.fragments.ActAccountStep4Fragment
import com.calmeno.novaccess.fragments.ActAccountStep5Fragment
import com.calmeno.novaccess.fragments.ActAccountStep6Fragment
import com.calmeno.novaccess.fragments.ProcessStepFragment
import com.calmeno.novaccess.fragments.ProcessStepFragmentListener
import com.calmeno.novaccess.fragments.QRCodeScannerFragment
import com.calmeno.novaccess.utils.ArgumentKeys
import com.calmeno.novaccess.utils.Errors

class AccountActivationActivity :  BaseActivity<ActivityAccountActivationBinding>(R.layout.activity_account_activation), ProcessStepFragmentListener,
    QRCodeScannerFragment.QRCodeScannerListener {
    
    // Whatever step fragment the container shows, so a Back pop is followed too.
    private val currentFragment: ProcessStepFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? ProcessStepFragment
    /**
     * Read from the launch extras; when true, success on the first step skips PHONE_NUMBER and
     * goes straight to SMS_CHECK.
     */
    private var finalize = false
    /**
     * Its ordinal is compared with the requested step in showActivationStep to choose between
     * pushing and popping, so it must always match the fragment on screen.
     */
    private var currentStep: ActivationStep = ActivationStep.NOVACCESS_ACCOUNT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without extras, finalize stays false and the full step order is used.
        intent.extras?.let {
            finalize = it.getBoolean(ArgumentKeys.FINALISE)
        }

        // Resume a pending activation at the e-mail step, once: a recreated screen has its step
        intent.extras?.takeIf { savedInstanceState == null }?.let {
            it.getString(ArgumentKeys.CURRENT_ACTIVATION_ID)?.let { activationId ->
                mViewModel?.onUserIdChanged(activationId)
                // setupView has already shown the first step; the e-mail step goes on top of it.
                showActivationStep(ActivationStep.EMAIL_INPUT)
            }
        }
    }

    override fun onPreferencesLoaded(preferences: SharedPreferences) {
        super.onPreferencesLoaded(preferences)
        mViewModel?.getAppToken()
    }

    override fun setupView() {
        super.setupView()
        // A recreated screen goes on at the step whose fragment the fragment manager restores.
        restoredStep<ActivationStep>()?.let { currentStep = it }
        // Only pushes when the container is empty, so a fragment restored by the fragment manager
        // is not covered by a duplicate.
        if (currentFragment == null) showActivationStep(currentStep)
    }

    override fun setupObservers() {
        super.setupObservers()
        findViewById<Button>(R.id.button_next).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View){
                // The loader stays up until the fragment calls back into onDataProceed, which
                // hides it.
                showProgress(true)
                currentFragment?.let {
                    it.proceedData()
                }
            }
        })
    }

    private fun showProgress(show: Boolean) {
        // runOnUiThread lets this be called from any thread, since the views may only be touched
        // on the main thread.
        runOnUiThread(object :Runnable{
            override fun run() {
                if (show) {
                    val anim: Animation = AnimationUtils.loadAnimation(this@AccountActivationActivity, R.anim.loader)
                    // Spins until the else branch clears it.
                    anim.repeatCount = Animation.INFINITE
                    findViewById<ImageView>(R.id.loader_image).startAnimation(anim)
                    findViewById<FrameLayout>(R.id.loader).visibility = View.VISIBLE
                } else {
                    findViewById<FrameLayout>(R.id.loader).visibility = View.GONE
                    findViewById<ImageView>(R.id.loader_image).clearAnimation()
                }
            }
        })
    }

    /**
     * Declaration order is the wizard order; showActivationStep relies on the ordinals, so
     * reordering entries changes which moves pop and which push.
     */
    enum class ActivationStep {
        NOVACCESS_ACCOUNT, PHONE_NUMBER, SMS_CHECK, EMAIL_INPUT, NAME_INPUT, PASSWORD_INPUT, SUCCESS
    }

    private fun showActivationStep(step: ActivationStep) {
        // Example: at PASSWORD_INPUT (ordinal 5), a request for NAME_INPUT (4) pops the top entry
        // and uncovers the name fragment pushed earlier.
        if (step.ordinal < this.currentStep.ordinal) {
            supportFragmentManager.popBackStack()
        } else {
            var fragment: ProcessStepFragment? = null
            when (step) {
                ActivationStep.NOVACCESS_ACCOUNT -> fragment = ActAccountStep1Fragment.newInstance()
                ActivationStep.PHONE_NUMBER -> fragment = ActAccountStep2Fragment.newInstance()
                ActivationStep.SMS_CHECK -> {
                    // Stored so a later launch can pass it back as CURRENT_ACTIVATION_ID and
                    // resume at the e-mail step.
                    val userPhone = mViewModel?.user?.value?.phone
                    PreferenceManager.getDefaultSharedPreferences(this).edit().apply{
                        putString(ArgumentKeys.CURRENT_ACTIVATION_ID, userPhone)
                        apply()
                    }.apply()
                    fragment = ActAccountStep3Fragment.newInstance()
                }
                ActivationStep.EMAIL_INPUT -> {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().apply{
                        remove(ArgumentKeys.CURRENT_ACTIVATION_ID)
                        apply()
                    }.apply()
                    fragment = ActAccountStep4Fragment.newInstance()
                }
                ActivationStep.NAME_INPUT -> fragment = ActAccountStep5Fragment.newInstance()
                ActivationStep.PASSWORD_INPUT -> fragment = ActAccountStep6Fragment.newInstance()
                // SUCCESS adds no fragment, and the view model leaves the screen, but currentStep
                // still becomes SUCCESS.
                ActivationStep.SUCCESS -> mViewModel?.goToAccountActivationSuccess(this)
            }

            fragment?.let {
                // Each forward step is a back-stack entry named after the step, which is what the
                // backward pop undoes.
                supportFragmentManager.beginTransaction().replace(R.id.container, it)
                    .addToBackStack(step.name).commit()
            }

        }
        // Assigned only after the ordinal check, so that check compares against the previous step.
        this.currentStep = step
        val button = findViewById<Button>(R.id.button_next)
        // Every step change disables Next until the new fragment reports valid input through
        // onInputValidated.
        button.isEnabled = false
    }

    override fun handleBackRequest(){
        // Back moves one step only from NAME_INPUT or PASSWORD_INPUT, for example PASSWORD_INPUT
        // to NAME_INPUT. From any other step it closes the activity.
        val backStep = when (currentStep) {
            ActivationStep.NOVACCESS_ACCOUNT, ActivationStep.PHONE_NUMBER, ActivationStep.SMS_CHECK,
            ActivationStep.EMAIL_INPUT, ActivationStep.SUCCESS -> null
            ActivationStep.NAME_INPUT -> ActivationStep.EMAIL_INPUT
            ActivationStep.PASSWORD_INPUT -> ActivationStep.NAME_INPUT
        }
        backStep?.let {
            showActivationStep(it)
        } ?: run {
            finish()
        }
    }

    override fun onInputValidated(validated: Boolean){
        findViewById<Button>(R.id.button_next).isEnabled = validated
    }

    override fun onDataProceed(success: Boolean, error: Errors?){
        showProgress(false)
        if(success){
            // Example: with finalize true, success at NOVACCESS_ACCOUNT goes to SMS_CHECK.
            // Otherwise it goes to PHONE_NUMBER.
            val nextStep = when(currentStep){
                ActivationStep.NOVACCESS_ACCOUNT -> {
                    if(finalize) ActivationStep.SMS_CHECK else ActivationStep.PHONE_NUMBER
                }
                ActivationStep.PHONE_NUMBER -> {
                    ActivationStep.SMS_CHECK
                }
                ActivationStep.SMS_CHECK -> {
                    ActivationStep.EMAIL_INPUT
                }
                ActivationStep.EMAIL_INPUT -> {
                    ActivationStep.NAME_INPUT
                }
                ActivationStep.NAME_INPUT -> {
                    ActivationStep.PASSWORD_INPUT
                }
                ActivationStep.PASSWORD_INPUT -> {
                    ActivationStep.SUCCESS
                }
                ActivationStep.SUCCESS -> {
                    null
                }
            }
            // Only SUCCESS maps to null, which finishes the activity.
            nextStep?.let {
                showActivationStep(it)
            }?: run{
                finish()
            }
        }else{
            error?.let {
                // Shows the Errors constant's name as is. A failure with a null error only hides
                // the loader and stays on the step.
                Toast.makeText(this, error.name, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onQRCodeFound(code: String){
        // postValue lets the scanner call this off the main thread. The value reaches observers on
        // the main thread.
        mViewModel?.novaccessId?.postValue(code)
    }
}
