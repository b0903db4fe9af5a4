/*
 * Runs password recovery as a four-step wizard: phone number, SMS check, new password, then
 * success. Each input step is a fragment placed in the container. The Next button shows the loader
 * and asks the shown fragment to proceed, and the fragment answers through onInputValidated and
 * onDataProceed. Moving forward replaces the fragment and pushes a back-stack entry named after
 * the step, while moving backward pops one entry. currentStep must match the shown fragment,
 * because both navigation and the choice of the next step are decided from it.
 */
package com.calmeno.novaccess

import android.content.SharedPreferences
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.calmeno.novaccess.databinding.ActivityPasswordRecoveryBinding
import com.calmeno.novaccess.fragments.PassRecoveryStep1Fragment
import com.calmeno.novaccess.fragments.PassRecoveryStep2Fragment
import com.calmeno.novaccess.fragments.PassRecoveryStep3Fragment
import com.calmeno.novaccess.fragments.ProcessStepFragment
import com.calmeno.novaccess.fragments.ProcessStepFragmentListener
import com.calmeno.novaccess.utils.Errors

class PasswordRecoveryActivity : BaseActivity<ActivityPasswordRecoveryBinding>
    (R.layout.activity_password_recovery), ProcessStepFragmentListener {
    /**
     * Asks the view model for the app token once preferences are available; nothing happens while
     * mViewModel is null.
     */
    override fun onPreferencesLoaded(preferences: SharedPreferences) {
        super.onPreferencesLoaded(preferences)
        mViewModel?.getAppToken()
    }

    /**
     * Declaration order is the flow order, because showRecoveryStep compares ordinals to decide
     * between pushing and popping.
     */
    enum class RecoveryStep {
        PHONE_NUMBER,
        SMS_CHECK,
        PASSWORD_INPUT,
        SUCCESS
    }

    private var currentStep = RecoveryStep.PHONE_NUMBER
    // Whatever step fragment the container shows, so a Back pop is followed too.
    private val currentFragment: ProcessStepFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? ProcessStepFragment

    override fun setupView() {
        super.setupView()
        // A recreated screen goes on at the step whose fragment the fragment manager restores.
        restoredStep<RecoveryStep>()?.let { currentStep = it }
        // Only an empty container gets the first step, so a restored fragment is not stacked
        // twice.
        if (currentFragment == null) showRecoveryStep(RecoveryStep.PHONE_NUMBER)
    }

    override fun setupObservers() {
        super.setupObservers()

        findViewById<Button>(R.id.button_next).setOnClickListener {
            // The loader stays up until the fragment reports back through onDataProceed.
            showProgress(true)
            currentFragment?.proceedData()
        }
    }

    private fun showProgress(show: Boolean) {
        // Posted to the UI thread so callers on any thread can use it; each show starts a new
        // endless rotation.
        runOnUiThread {
            if (show) {
                val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.loader)
                rotateAnimation.repeatCount = Animation.INFINITE
                findViewById<ImageView>(R.id.loader_image).startAnimation(rotateAnimation)
                findViewById<FrameLayout>(R.id.loader).visibility = View.VISIBLE
            } else {
                findViewById<FrameLayout>(R.id.loader).visibility = View.GONE
                findViewById<ImageView>(R.id.loader_image).clearAnimation()
            }
        }
    }

    private fun showRecoveryStep(step: RecoveryStep) {
        // Going back pops only one entry, so step must be the one right before currentStep. For
        // example, going from SMS_CHECK (1) to PHONE_NUMBER (0) pops back to the phone fragment.
        if (step.ordinal < currentStep.ordinal) {
            supportFragmentManager.popBackStack()
        } else {
            val fragment = (when (step) {
                RecoveryStep.PHONE_NUMBER -> PassRecoveryStep1Fragment.newInstance()
                RecoveryStep.SMS_CHECK -> PassRecoveryStep2Fragment.newInstance()
                RecoveryStep.PASSWORD_INPUT -> PassRecoveryStep3Fragment.newInstance()
                // SUCCESS has no fragment; navigation is handed to the view model.
                RecoveryStep.SUCCESS -> {
                    mViewModel?.goToPasswordChangeSuccess(this)
                    null
                }
            })
            if (fragment != null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(step.name)
                    .commit()
            }
        }
        currentStep = step
        // Next starts disabled on every step until the new fragment reports valid input.
        findViewById<Button>(R.id.button_next).apply { isEnabled = false }
    }

    override fun handleBackRequest() {
        // The first step and SUCCESS have no predecessor, so Back closes the screen there.
        val previousStep = when(currentStep) {
            RecoveryStep.PHONE_NUMBER -> null
            RecoveryStep.SMS_CHECK -> RecoveryStep.PHONE_NUMBER
            RecoveryStep.PASSWORD_INPUT -> RecoveryStep.SMS_CHECK
            RecoveryStep.SUCCESS -> null
        }
        if (previousStep != null) {
            showRecoveryStep(previousStep)
        } else {
            finish()
        }
    }

    override fun onInputValidated(validated: Boolean) {
        findViewById<Button>(R.id.button_next).apply { isEnabled = validated }
    }

    override fun onDataProceed(success: Boolean, error: Errors?) {
        showProgress(false)
        if (success) {
            // On success the flow moves one step on; PASSWORD_INPUT leads to SUCCESS, which leaves
            // through the view model.
            val nextStep = when (currentStep) {
                RecoveryStep.PHONE_NUMBER -> RecoveryStep.SMS_CHECK
                RecoveryStep.SMS_CHECK -> RecoveryStep.PASSWORD_INPUT
                RecoveryStep.PASSWORD_INPUT -> RecoveryStep.SUCCESS
                RecoveryStep.SUCCESS -> null
            }
            if (nextStep != null) {
                showRecoveryStep(nextStep)
            } else {
                finish()
            }
        } else {
            // A null or unlisted error also goes to account activation, passing false instead of
            // true.
            when (error) {
                Errors.NOT_FOUND -> {
                    Toast.makeText(this, "Account not found", Toast.LENGTH_LONG).show()
                }
                Errors.WAITING_FOR_VALIDATION -> mViewModel?.goToAccountActivation(this, true)
                else -> { mViewModel?.goToAccountActivation(this, false) }
            }
        }
    }
}
