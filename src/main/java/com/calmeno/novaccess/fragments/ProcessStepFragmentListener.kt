/*
 * Host activities must implement these callbacks, or ProcessStepFragment.onAttach throws.
 */
package com.calmeno.novaccess.fragments

import com.calmeno.novaccess.utils.Errors

/**
 * Listener callback for [ProcessStepFragment] subclasses.
 */
interface ProcessStepFragmentListener {
    /**
     * Success false with a null error means a non-OK HTTP status.
     */
    fun onDataProceed(success: Boolean, error: Errors? = null)
    fun onInputValidated(validated: Boolean)
}
