/*
 * Runs a two-step condominium transfer: plot identification, then contact data. Each step is a
 * ProcessStepFragment placed in the container and pushed onto the back stack under its step name.
 * The next button shows a loader and asks the current fragment to proceedData. The fragment
 * answers through onDataProceed, which either advances the step or shows an error toast. Fragments
 * enable the next button through onInputValidated, and every step change disables it again. Moving
 * to SUCCESS hands off to the success screen instead of showing a fragment.
 */
package com.calmeno.novaccess

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast


import com.calmeno.novaccess.databinding.ActivityCondominiumTransferBinding
import com.calmeno.novaccess.fragments.CondominiumTransferStep1Fragment
import com.calmeno.novaccess.fragments.CondominiumTransferStep2Fragment
import com.calmeno.novaccess.fragments.ProcessStepFragment
import com.calmeno.novaccess.fragments.ProcessStepFragmentListener
import com.calmeno.novaccess.utils.ArgumentKeys
import com.calmeno.novaccess.utils.Errors

class CondominiumTransferActivity :
        BaseActivity<ActivityCondominiumTransferBinding>(R.layout.activity_condominium_transfer),
        ProcessStepFragmentListener {
    private var currentFragment: ProcessStepFragment? = null
    private var finalize: Boolean = false
    /**
     * The first showTransferStep call from setupView compares against this value, so the flow
     * starts at PLOT_IDENTIFICATION.
     */
    private var currentStep: TransferStep = TransferStep.PLOT_IDENTIFICATION

    enum class TransferStep {
        PLOT_IDENTIFICATION, CONTACT_DATA, SUCCESS
    }

    override fun setupView() {
        super.setupView()
        // A recreated screen goes on at the step whose fragment the fragment manager restores.
        restoredStep<TransferStep>()?.let { currentStep = it }
        // After recreation the restored fragment is reused, and only a fresh start adds the first
        // step, so the container never holds two step fragments.
        currentFragment = supportFragmentManager.findFragmentById(R.id.container) as? ProcessStepFragment
        if (currentFragment == null) showTransferStep(currentStep)
    }

    override fun setupObservers() {
        super.setupObservers()
        findViewById<Button>(R.id.button_next).setOnClickListener {
            showProgress(true)
            // The loader stays up until the fragment calls back onDataProceed.
            currentFragment?.proceedData()
        }
    }

    private fun showProgress(show: Boolean) {
        runOnUiThread {
            if (show) {
                val spinAnimation = AnimationUtils.loadAnimation(this, R.anim.loader)
                spinAnimation.repeatCount = Animation.INFINITE
                findViewById<ImageView>(R.id.loader_image).startAnimation(spinAnimation)
                findViewById<FrameLayout>(R.id.loader).visibility = View.VISIBLE
            } else {
                findViewById<FrameLayout>(R.id.loader).visibility = View.GONE
                findViewById<ImageView>(R.id.loader_image).clearAnimation()
            }
        }
    }

    private fun showTransferStep(step: TransferStep) {
        // A lower ordinal means going back, so the top back-stack entry is popped at once instead
        // of building a new fragment; for example, CONTACT_DATA (1) going back to
        // PLOT_IDENTIFICATION (0).
        if (step.ordinal < currentStep.ordinal) {
            supportFragmentManager.popBackStackImmediate()
            currentFragment = supportFragmentManager.findFragmentById(R.id.container) as? ProcessStepFragment
        } else {
            val fragment: ProcessStepFragment? = when (step) {
                TransferStep.PLOT_IDENTIFICATION -> {
                    val step1Fragment = CondominiumTransferStep1Fragment.newInstance()
                    step1Fragment.arguments = Bundle().apply {
                        // Bundle.getInt yields 0 for a missing key, so -1 is passed only when the
                        // intent has no extras at all.
                        putInt(ArgumentKeys.CONDOMINIUM, intent.extras?.getInt(ArgumentKeys.CONDOMINIUM) ?: -1)
                    }
                    step1Fragment
                }
                TransferStep.CONTACT_DATA -> {
                    val step2Fragment = CondominiumTransferStep2Fragment.newInstance()
                    step2Fragment.arguments = Bundle().apply {
                        putInt(ArgumentKeys.CONDOMINIUM, intent.extras?.getInt(ArgumentKeys.CONDOMINIUM) ?: -1)
                    }
                    step2Fragment
                }
                TransferStep.SUCCESS -> {
                    // No fragment is shown for SUCCESS, so currentFragment stays the contact-data
                    // one.
                    mViewModel?.goToCondominiumTransferSuccess(this) // <-- next activity
                    null // <-- done
                }
            }
            if (fragment != null) {
                // The entry name is what restoredStep reads back after recreation. The first step
                // is also stacked, but going back from it finishes the screen instead of popping.
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(step.name).commit()
                currentFragment = fragment
            }
        }
        currentStep = step
        // The new step must validate its input again before next is enabled.
        findViewById<Button>(R.id.button_next).isEnabled = false
    }

    override fun handleBackRequest() {
        // Only CONTACT_DATA has a step to return to; from the first step or from SUCCESS the
        // screen closes.
        val parent: TransferStep? = when (currentStep) {
            TransferStep.PLOT_IDENTIFICATION -> null
            TransferStep.CONTACT_DATA -> TransferStep.PLOT_IDENTIFICATION
            TransferStep.SUCCESS -> null
        }
        if (parent != null) {
            showTransferStep(parent)
        } else {
            finish()
        }
    }

    override fun onInputValidated(validated: Boolean) {
        findViewById<Button>(R.id.button_next).isEnabled = validated
    }

    override fun onDataProceed(success: Boolean, error: Errors?) {
        showProgress(false)
        if (success) {
            val next: TransferStep? = when (currentStep) {
                TransferStep.PLOT_IDENTIFICATION -> TransferStep.CONTACT_DATA
                TransferStep.CONTACT_DATA -> TransferStep.SUCCESS
                TransferStep.SUCCESS -> null
            }
            if (next != null) {
                showTransferStep(next)
            } else {
                finish()
            }
        } else if (error != null) {
            Toast.makeText(this, error.name, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, getString(R.string.responsible_transfer_error), Toast.LENGTH_LONG).show()
        }
    }
}
