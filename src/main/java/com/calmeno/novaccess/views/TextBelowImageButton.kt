/*
 * A button-like view that inflates an image-above-text layout into itself, turns off clicks and
 * focus on those inflated children so that only this view handles them, and fills the label from a
 * child with id title once inflation finishes.
 */
package com.calmeno.novaccess.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.calmeno.novaccess.R

class TextBelowImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // With this view as the root, inflate attaches the layout's views here and returns this
        // same view.
        val viewGroup = View.inflate(context, R.layout.view_text_below_image_button, this) as ConstraintLayout
        viewGroup.children.forEach {
            it.isClickable = false
            it.isFocusable = false
            it.isFocusableInTouchMode = false
        }

        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = false
    }

    /**
     * Children declared in the layout are attached only now, after init.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val text = findViewById<TextView>(R.id.textView)

        // get the title if present.
        val title = findViewById<TextView>(R.id.title)?.text

        // A missing title gives null, which clears the label.
        text.text = title
    }

    fun setImageResource(resId: Int) {
        val imageView = findViewById<ImageView>(R.id.imageView)
        imageView.setImageResource(resId)
    }
}
