/*
 * Gives Android view models a shared debug flag and a helper that obtains one scoped to an
 * activity. The helper wraps a reflective constructor call in a factory, which ViewModelProvider
 * calls only when its store holds no instance yet.
 */
package com.calmeno.novaccess.viewmodel

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts with no value, so observers receive nothing until a value is set or posted.
     */
    val debugState: MutableLiveData<Boolean> = MutableLiveData()

    companion object {

        // T must declare a constructor taking only an Application; otherwise
        // getDeclaredConstructor throws NoSuchMethodException.
        fun <T : AndroidViewModel> init(activity: AppCompatActivity, clazz: Class<T>): T {
            val application = activity.application
            // The provider is scoped to the activity, so repeated calls for one class return the
            // same instance, also across configuration changes.
            return ViewModelProvider(activity, factory(
                application
            ) { clazz.getDeclaredConstructor(Application::class.java).newInstance(it) })
                .get(clazz)
        }

        // Factory that builds the view model through the given constructor function
        @Suppress("UNCHECKED_CAST")
        private inline fun <VM : AndroidViewModel> factory(
            application: Application,
            crossinline f: (Application) -> VM
        ) = object : ViewModelProvider.AndroidViewModelFactory(application) {
            // modelClass is ignored, so whatever f builds is returned for any requested class.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return f(application) as T
            }
        }
    }
}
