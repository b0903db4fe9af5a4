/*
 * Contact form with a subject field and a content field, both sent to the view model. An edit to
 * either field re-checks that both are non-empty and enables the send button to match. Sending
 * shows a spinning loader. One callback then toasts and closes the screen, while the other hides
 * the loader and toasts a different message.
 */
package com.calmeno.novaccess

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import com.google.android.material.textfield.TextInputEditText
import com.calmeno.novaccess.databinding.ActivityContactBinding

class ContactActivity : BaseActivity<ActivityContactBinding>(R.layout.activity_contact) {
    override fun handleBackRequest() {
        finish()
    }

    override fun setupObservers() {
        super.setupObservers()
        findViewById<TextInputEditText>(R.id.contact_subject_editText).addTextChangedListener(object: TextWatcher {
            // Both fields are checked, not only this one, so send is enabled only when neither is
            // empty.
            override fun afterTextChanged(s: Editable?) {
                findViewById<Button>(R.id.button_send).isEnabled = validateData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<TextInputEditText>(R.id.contact_content_editText).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<Button>(R.id.button_send).isEnabled = validateData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<Button>(R.id.button_send).setOnClickListener {
            showProgress(true)
            val subject = findViewById<TextInputEditText>(R.id.contact_subject_editText).text.toString()
            val content = findViewById<TextInputEditText>(R.id.contact_content_editText).text.toString()
            // The first callback closes the screen without hiding the loader. The second hides it
            // so the user can edit and send again.
            mViewModel?.sendContactRequest(subject, content, {
                Toast.makeText(this, R.string.toast_contact_success, Toast.LENGTH_LONG).show()
                finish()
            }, {
                showProgress(false)
                Toast.makeText(this, R.string.toast_contact_error, Toast.LENGTH_LONG).show()
            })
        }
    }

    private fun validateData() : Boolean {
        // Only emptiness is tested: a field holding just spaces counts as filled, and a null text
        // counts as empty.
        return (findViewById<TextInputEditText>(R.id.contact_subject_editText).text?.isEmpty() == false
                && findViewById<TextInputEditText>(R.id.contact_content_editText).text?.isEmpty() == false)
    }

    internal fun showProgress(show: Boolean) {
        // Wrapped in runOnUiThread so a caller off the main thread still touches the views on it.
        // The loader is either shown with an endless spin or hidden with its animation cleared.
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
}
