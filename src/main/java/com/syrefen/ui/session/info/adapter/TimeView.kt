/*
 * A row view that inflates a time layout into itself and throws at construction if the icon or
 * time view is missing. It offers one setter for the time text.
 */
package com.syrefen.ui.session.info.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.R

internal class TimeView(context: Context) : ConstraintLayout(context, null, 0) {

    private val timeView: TextView

    init {
        View.inflate(context, R.layout.width_item_time, this)

        findViewById<ImageView>(R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.icon))
        timeView = findViewById<TextView>(R.id.time)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.time))
    }

    /**
     * Takes any CharSequence, so styled text keeps its spans.
     */
    fun setTime(time: CharSequence) {
        timeView.text = time
    }
}
