/*
 * Runs a two-step invitation flow: a recipient-input fragment in the container, then a success
 * step that shows a toast and closes the activity. The send button starts disabled on each step
 * change and is then toggled by the fragment's validation callbacks. Pressing it shows the loader
 * and asks the current fragment to proceed. The fragment's result comes back through
 * onDataProceed, which hides the loader and advances on success. currentStep and currentFragment
 * hold the flow's position between these callbacks.
 */
package com.calmeno.novaccess

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.calmeno.novaccess.databinding.ActivityInvitationBinding
import com.calmeno.novaccess.fragments.InvitationStep1Fragment
import com.calmeno.novaccess.fragments.ProcessStepFragment
import com.calmeno.novaccess.fragments.ProcessStepFragmentListener
import com.calmeno.novaccess.utils.ArgumentKeys
import com.calmeno.novaccess.utils.Errors

class InvitationActivity :
    BaseActivity<ActivityInvitationBinding>(R.layout.activity_invitation),
    ProcessStepFragmentListener {

    enum class InvitationStep {
        RECIPIENT_INPUT,
        SUCCESS
    }

    private var currentStep: InvitationStep = InvitationStep.RECIPIENT_INPUT
    private var currentFragment: ProcessStepFragment? = null

    override fun setupView() {
        super.setupView()
        // A recreated screen goes on at the step whose fragment the fragment manager restores.
        restoredStep<InvitationStep>()?.let { currentStep = it }

        // After recreation the restored fragment is reused, so a new one is added only when the
        // container is empty.
        currentFragment = supportFragmentManager.findFragmentById(R.id.container) as? ProcessStepFragment
        if (currentFragment == null) showInvitationStep(currentStep)
    }

    override fun setupObservers() {
        super.setupObservers()

        findViewById<Button>(R.id.button_send).setOnClickListener {
            showProgress(true)
            currentFragment?.proceedData()
        }
    }

    private fun showInvitationStep(step: InvitationStep) {
        // Compares against the step still stored in currentStep, which is why it is reassigned
        // only after this block; an earlier step pops the back stack instead of adding a fragment.
        if (step.ordinal < currentStep.ordinal) {
            supportFragmentManager.popBackStack()
        } else {
            val fragment = when (step) {
                InvitationStep.RECIPIENT_INPUT -> run {
                    // The access id must arrive as an intent extra; the -1 default marks it
                    // missing, and then the screen throws instead of building the fragment.
                    val accessId = intent.getIntExtra(ArgumentKeys.ACCESS, -1)

                    if (accessId > -1) {
                        InvitationStep1Fragment.newInstance(accessId)
                    } else {
                        throw IllegalArgumentException("Access ID not set")
                    }
                }
                // No fragment is created for SUCCESS, so currentFragment keeps pointing at the
                // input fragment while the activity finishes.
                InvitationStep.SUCCESS -> {
                    Toast.makeText(this, R.string.toast_invitation_sent, Toast.LENGTH_LONG).show()
                    finish()
                    null
                }
            }

            fragment?.let {
                supportFragmentManager.beginTransaction().
                    replace(R.id.container, fragment).
                    addToBackStack(step.name).
                    commit()
                currentFragment = it
            }
        }

        currentStep = step
        // Disabled until the newly shown fragment reports valid input through onInputValidated.
        findViewById<Button>(R.id.button_send).isEnabled = false
    }

    override fun handleBackRequest() {
        finish()
    }

    override fun onInputValidated(validated: Boolean) {
        findViewById<Button>(R.id.button_send).isEnabled = validated
    }

    override fun onDataProceed(success: Boolean, error: Errors?) {
        // The loader is hidden on both outcomes; on failure the step stays where it was so the
        // user can send again.
        showProgress(false)

        if (success) {
            val nextStep = when (currentStep) {
                InvitationStep.RECIPIENT_INPUT -> InvitationStep.SUCCESS
                InvitationStep.SUCCESS -> null // we show a toast and exit instead
            }

            if (nextStep == null) {
                finish()
            } else {
                showInvitationStep(nextStep)
            }
        }
    }

    private fun showProgress(on: Boolean) {
        // Posting to the UI thread lets this be called from any thread.
        runOnUiThread {
            if (on) {
                val anim = AnimationUtils.loadAnimation(this, R.anim.loader)
                // The loader animation loops until the hide branch clears it.
                anim.repeatCount = Animation.INFINITE
                findViewById<ImageView>(R.id.loader_image).startAnimation(anim)
                findViewById<FrameLayout>(R.id.loader).visibility = View.VISIBLE
            } else {
                findViewById<FrameLayout>(R.id.loader).visibility = View.GONE
                findViewById<ImageView>(R.id.loader_image).clearAnimation()
            }
        }
    }
}
