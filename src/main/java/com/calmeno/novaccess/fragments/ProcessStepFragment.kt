package com.calmeno.novaccess.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calmeno.novaccess.viewmodel.BaseViewModel
import com.calmeno.novaccess.viewmodel.MainViewModel

/**
 * Base fragment reusable class.
 * Setups and provides Nova's [MainViewModel] model and [ProcessStepFragmentListener] listener.
 */
abstract class ProcessStepFragment : Fragment() {
    protected var listener: ProcessStepFragmentListener? = null
    /**
     * Lazy keeps its first result, so first access must come after attach, or a null activity
     * stays null. It throws if the host is not an AppCompatActivity.
     */
    protected val mViewModel: MainViewModel? by lazy {
        activity?.let {BaseViewModel.init(it as AppCompatActivity, MainViewModel::class.java)}
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ProcessStepFragmentListener) {
            listener = context
        } else {
            // Hosts must implement the listener; steps report validation and results only through
            // it.
            throw RuntimeException("$context must implement ProcessStepFragmentListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupObservers()
    }

    /**
     * To be reuse for overriding classes. It setups view prior and after it has been set as content view.
     */
    protected open fun setupView() {}

    /**
     * To be reuse for overriding classes. It setups observers for Nova's model.
     */
    protected open fun setupObservers() {

    }

    /**
     * Abstract method to be implemented by child classes.
     */
    abstract fun proceedData()
}
