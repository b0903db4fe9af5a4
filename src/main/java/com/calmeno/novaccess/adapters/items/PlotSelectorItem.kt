/*
 * Shows a plot as a checkable row whose stored checked flag outlives view recycling. bind fills
 * the checkbox with a label built from the plot title and its parking space titles, then styles it
 * in a coroutine. setChecked updates the stored flag, the bound checkbox if any, and the listener,
 * and toggle flips the flag through it. The coroutine scope uses the job created in each bind, so
 * launches depend on bind having run first.
 */
package com.calmeno.novaccess.adapters.items

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.widget.CheckBox
import com.calmeno.novaccess.R
import com.calmeno.novaccess.model.api.Plot
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlotSelectorItem(val plot: Plot) : Item(), CoroutineScope {
    private var checkbox: CheckBox? = null
    // The item's own check state, shown by whichever checkbox it is bound to.
    private var checked = false
    /**
     * Invoked with the plot as receiver and the new state on every setChecked, including the one
     * bind makes for position 0.
     */
    private var listener: (Plot.(Boolean) -> Unit)? = null
    private lateinit var job: Job
    /**
     * The main dispatcher lets launched code write to the checkbox.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun getLayout(): Int {
        return R.layout.item_plot_selector
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView
        checkbox = view.findViewById(R.id.checkbox)
        checkbox?.isChecked = checked
        val context = view.context
        // Falls back to the unnamed-plot string when the title is null or empty.
        var text: CharSequence? = if (plot.title.isNullOrEmpty()) context?.getString(R.string.unnamed_plot) else plot.title
        // Space titles are joined with ", ", for example "A1, A2". The result is wrapped in a
        // SpannableString so processText can style it, and it is null when there is no context.
        text = if (context != null) SpannableString.valueOf(context.getString(R.string.template_plot_item, text, plot.parkingSpaces.map { it.title }.joinToString(", "))) else null
        job = Job()
        launch {
            checkbox?.text = processText(context, text)
        }

        // The first row is checked on every bind, which also notifies the listener.
        if(position == 0) setChecked(true)
    }

    // Bolds the first line and applies the detail appearance to the rest.
    suspend fun processText(context: Context, text: CharSequence?): CharSequence? {
        // Null or non-Spannable text is returned without styling.
        if (text !is Spannable) return text
        return withContext(Dispatchers.IO) {
            val spanAppearance = TextAppearanceSpan(context, R.style.AppTheme_ItemDetailAppearance)
            // Bold covers the text up to the first line break, and the detail appearance covers
            // the rest. For "Home\nA1", bold spans 0 to 4 and the appearance spans 4 to 7.
            text.setSpan(StyleSpan(Typeface.BOLD), 0, text.indexOf("\n"), 0)
            text.setSpan(spanAppearance, text.indexOf("\n"), text.length, 0)
            text
        }
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
        checkbox?.isChecked = checked
        // The listener fires even when the new state equals the old one.
        listener?.invoke(plot, checked)
    }

    fun toggle() {
        setChecked(!isChecked)
    }

    val isChecked: Boolean
        get() = checked

    fun setOnCheckListener(listener: (Plot.(Boolean) -> Unit)) {
        this.listener = listener
    }
}
