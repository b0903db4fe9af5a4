/*
 * Base for the app's screens that use a data-binding layout. onCreate inflates the layout, binds a
 * MainViewModel into it as the viewModel variable, and asks the view model to load preferences.
 * When those preferences arrive non-null, onPreferencesLoaded runs setupView and then
 * setupObservers, which subclasses override to build their UI. The system back button and the
 * toolbar's up arrow both go to handleBackRequest, so each subclass decides in one place what
 * going back means.
 */
package com.calmeno.novaccess

import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.google.firebase.analytics.FirebaseAnalytics
import com.calmeno.novaccess.viewmodel.BaseViewModel
import com.calmeno.novaccess.viewmodel.MainViewModel

abstract class BaseActivity<T: ViewDataBinding>(val layout: Int) : AppCompatActivity() {
    protected var mViewModel: MainViewModel? = null
    protected var mBinding: T? = null
    protected var mFirebaseAnalytics : FirebaseAnalytics? = null
    abstract fun handleBackRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        System.out.println("[INIT] @onCreate")
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The binding must exist before the view model is set on it. Setting the content view here
        // also lets subclasses find views by id later.
        mBinding = DataBindingUtil.setContentView(this, layout)
        mViewModel = BaseViewModel.init(this, MainViewModel::class.java)
        mBinding?.setVariable(BR.viewModel, mViewModel)
        // A null preferences value skips setup entirely, leaving the screen with no toolbar or
        // listeners.
        mViewModel?.loadPreferences(this, { prefs -> prefs?.let { onPreferencesLoaded(it) } })
    }

    protected open fun setupView() {
        System.out.println("[INIT] @setupView")
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The step that a recreated step screen was on, or null on a fresh start: the fragment manager
     * restores the back stack, whose top entry is named after the step shown.
     */
    protected inline fun <reified E : Enum<E>> restoredStep(): E? = supportFragmentManager.run {
        // The entry name must match a constant of E, or enumValueOf throws.
        if (backStackEntryCount > 0) getBackStackEntryAt(backStackEntryCount - 1).name?.let { enumValueOf<E>(it) } else null
    }

    protected open fun setupObservers() {
        System.out.println("[INIT] @setupObservers")
    }

    protected open fun onPreferencesLoaded(preferences: SharedPreferences) {
        System.out.println("[INIT] @onPreferencesLoaded")
        setupView()
        setupObservers()
    }

    override fun onBackPressed() {
        handleBackRequest()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                handleBackRequest()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
