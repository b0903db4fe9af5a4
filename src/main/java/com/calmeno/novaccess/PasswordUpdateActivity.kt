/*
 * Runs the password change as a wizard: old password, then new password, then success. Each input
 * step is a fragment in the container. Next shows the loader and asks that fragment to proceed,
 * and the fragment reports back through onInputValidated and onDataProceed. Moving forward
 * replaces the fragment and pushes a back-stack entry named after the step, while moving backward
 * pops one. Reaching SUCCESS returns RESULT_OK to the caller and closes the screen.
 */
package com.calmeno.novaccess

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.calmeno.novaccess.databinding.ActivityPasswordUpdateBinding
import com.calmeno.novaccess.fragments.PassUpdateStep1Fragment
import com.calmeno.novaccess.fragments.PassUpdateStep2Fragment
import com.calmeno.novaccess.fragments.ProcessStepFragment
import com.calmeno.novaccess.fragments.ProcessStepFragmentListener
import com.calmeno.novaccess.utils.Errors
import com.calmeno.novaccess.utils.log
import com.calmeno.novaccess.utils.warn

class PasswordUpdateActivity : BaseActivity<ActivityPasswordUpdateBinding>
    (R.layout.activity_password_update), ProcessStepFragmentListener {

    /**
     * Ordinals must follow the flow, since showUpdateStep picks push or pop by comparing them.
     */
    enum class UpdateStep {
        OLD_PASSWORD_INPUT,
        PASSWORD_INPUT,
        SUCCESS
    }

    private var currentStep = UpdateStep.OLD_PASSWORD_INPUT
    // Whatever step fragment the container shows, so a Back pop is followed too.
    private val currentFragment: ProcessStepFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? ProcessStepFragment

    override fun setupView() {
        super.setupView()
        // A recreated screen goes on at the step whose fragment the fragment manager restores.
        restoredStep<UpdateStep>()?.let { currentStep = it }
        // An empty container gets the first step; a restored fragment is kept as it is.
        if (currentFragment == null) showUpdateStep(UpdateStep.OLD_PASSWORD_INPUT)
    }

    override fun setupObservers() {
        super.setupObservers()

        findViewById<Button>(R.id.button_next).setOnClickListener {
            // The loader is hidden again in onDataProceed, whatever the outcome.
            showProgress(true)
            currentFragment?.proceedData()
        }
    }

    private fun showProgress(show: Boolean) {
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

    private fun showUpdateStep(step: UpdateStep) {
        log("Show step $step", "[ACCOUNT]")
        // A single pop handles only an immediate step back, for example from PASSWORD_INPUT (1) to
        // OLD_PASSWORD_INPUT (0).
        if (step.ordinal < currentStep.ordinal) {
            supportFragmentManager.popBackStack()
        } else {
            val fragment = (when (step) {
                UpdateStep.OLD_PASSWORD_INPUT -> PassUpdateStep1Fragment.newInstance()
                UpdateStep.PASSWORD_INPUT -> PassUpdateStep2Fragment.newInstance()
                // SUCCESS shows no fragment: the caller gets RESULT_OK and the activity finishes.
                UpdateStep.SUCCESS -> {
                    setResult(RESULT_OK)
                    finish()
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
        // Next stays disabled until the new fragment reports valid input.
        findViewById<Button>(R.id.button_next).apply { isEnabled = false }
    }

    override fun handleBackRequest() {
        // Back from the first step or from SUCCESS closes the screen without setting a result
        // here.
        val previousStep = when(currentStep) {
            UpdateStep.OLD_PASSWORD_INPUT -> null
            UpdateStep.PASSWORD_INPUT -> UpdateStep.OLD_PASSWORD_INPUT
            UpdateStep.SUCCESS -> null
        }
        if (previousStep != null) {
            showUpdateStep(previousStep)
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
            // Each success advances one step; success at PASSWORD_INPUT reaches SUCCESS, which
            // ends the activity.
            val nextStep = when (currentStep) {
                UpdateStep.OLD_PASSWORD_INPUT -> UpdateStep.PASSWORD_INPUT
                UpdateStep.PASSWORD_INPUT -> UpdateStep.SUCCESS
                UpdateStep.SUCCESS -> null
            }
            if (nextStep != null) {
                showUpdateStep(nextStep)
            } else {
                finish()
            }
        } else {
            // Only a failed new-password step is reported. A failure at OLD_PASSWORD_INPUT just
            // hides the loader, and the error value is not read.
            if (currentStep == UpdateStep.PASSWORD_INPUT) {
                warn("Password update failed", "[ACCOUNT]")
                Toast.makeText(this, getString(R.string.toast_password_update_failure),
                    Toast.LENGTH_LONG).show()
            }
        }
    }
}
