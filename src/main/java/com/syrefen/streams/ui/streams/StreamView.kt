/*
 * Shows one stream inside a ConstraintLayout, switching between loading, loaded, error and empty
 * layouts. On construction the view inflates its layout into itself, builds a StreamBinding from
 * the required child views, shows LoadingState and then turns on layout transitions. Callers then
 * drive it through showState, which sets which parts are visible. For a loaded stream it also
 * fills in the title and the action button, and for an error or empty result it fills in the
 * message text.
 */
package com.syrefen.streams.ui.streams

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.StreamBinding
import com.syrefen.streams.R
import com.syrefen.view.setButtonIcon
import com.syrefen.view.setLoading
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * Displays the stream
 */
class StreamView(
    context: Context,
    attrs: AttributeSet?
): ConstraintLayout(
    context,
    attrs
) {
    /**
     * Declared above the init block so it is already assigned when init calls showState, because
     * Kotlin runs property initializers and init blocks in source order; moving it below init
     * would leave binding unset during that call.
     */
    val binding = inflateBinding()

    init {
        showState(
            LoadingState
        )
        // Set after the first showState call, so the initial loading layout is applied without a
        // transition and only later state changes go through it.
        layoutTransition = LayoutTransition()
    }

    /**
     * Inflates R.layout.stream with this view as the parent, so the inflated children are attached
     * to this view and every lookup below is made against it.
     */
    private fun inflateBinding(): StreamBinding {
        val inflater = LayoutInflater
            .from(
                context
            )
        val view = this
        inflater
            .inflate(
                R.layout.stream,
                view
            )
        // id tracks the ID whose lookup is in progress, so the first null result drops out of the
        // nested checks and the exception below reports that ID's resource name.
        var id = 2131363413
        val text = a5_2.a(2131363413, view) as TextView?
        if (text != null) {
            id = 2131364206
            val button = a5_2.a(2131364206, view) as MaterialButton?
            if (button != null) {
                id = 2131365645
                val progress = a5_2.a(2131365645, view) as CircularProgressIndicator?
                if (progress != null) {
                    id = 2131365793
                    val actionButton = a5_2.a(2131365793, view) as Button?
                    if (actionButton != null) {
                        id = 2131366168
                        val image = a5_2.a(2131366168, view) as ImageView?
                        if (image != null) {
                            id = 2131366170
                            val layout = a5_2.a(2131366170, view) as ConstraintLayout?
                            if (layout != null) {
                                id = 2131366171
                                // The results at these three IDs are only checked for presence and
                                // are not passed to StreamBinding.
                                if ((a5_2.a(2131366171, view) as ImageView?) != null) {
                                    id = 2131366172
                                    if ((a5_2.a(2131366172, view) as ImageView?) != null) {
                                        id = 2131366173
                                        if ((a5_2.a(2131366173, view) as TextView?) != null) {
                                            id = 2131366174
                                            val secondText = a5_2.a(2131366174, view) as TextView?
                                            if (secondText != null) {
                                                id = 2131366175
                                                // Only a plain View is required at this ID, so a
                                                // view of any type there passes the check.
                                                val divider = a5_2.a<android.view.View>(2131366175, view)
                                                if (divider != null) {
                                                    return StreamBinding(
                                                        view,
                                                        text,
                                                        button,
                                                        progress,
                                                        actionButton,
                                                        image,
                                                        layout,
                                                        secondText,
                                                        divider
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun showState(
        state: StreamsState
    ) {
        // Every branch sets all six of loader, content, button, message, icon and header, so the
        // result does not depend on which state was shown before.
        when (state) {
            is LoadingState -> {
                binding.loader.show()
                binding.content.visibility = GONE
                binding.button.visibility = GONE
                binding.message.visibility = GONE
                binding.icon.visibility = GONE
                binding.header.visibility = GONE
            }

            is StreamSuccess -> {
                binding.loader.hide()
                binding.content.visibility = VISIBLE
                binding.button.visibility = VISIBLE
                binding.message.visibility = GONE
                binding.icon.visibility = GONE
                binding.header.visibility = VISIBLE
                // Binding the stream
                val streamStatus = state
                val stream = streamStatus.stream
                binding.title.text = stream.name
                // Setting the correct button
                // state according to the status
                val button = binding.button
                // Branches on the enum ordinal, so the mapping follows the order in which the
                // constants are declared: the first shows the getting text and calls setLoading,
                // the second shows the watching text, the third shows the watch text, and
                // reordering the enum would swap the texts. Any ordinal above 2 throws
                // NoWhenBranchMatchedException.
                when (streamStatus.state.ordinal) {
                    0 -> {
                        button.setText(R.string.action_getting)
                        button.setLoading()
                    }
                    1 -> {
                        button.setText(R.string.action_watching)
                        button.setButtonIcon()
                    }
                    2 -> {
                        button.setText(R.string.action_watch)
                        button.setButtonIcon()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            is ErrorState -> {
                binding.loader.hide()
                binding.content.visibility = GONE
                binding.button.visibility = GONE
                binding.message.visibility = VISIBLE
                binding.icon.visibility = VISIBLE
                binding.header.visibility = GONE
                // Binding the error
                val error = state.error
                // The displayed text is whatever y3_2.a returns for this error and this view's
                // context.
                val message = y3_2
                    .a(
                        error,
                        context
                    )
                binding.message.text = message
            }

            is EmptyState -> {
                // Uses the same visible parts as the error branch, message and icon, but shows a
                // fixed string instead of text built from an error.
                binding.loader.hide()
                binding.content.visibility = GONE
                binding.button.visibility = GONE
                binding.message.visibility = VISIBLE
                binding.icon.visibility = VISIBLE
                binding.header.visibility = GONE
                // Binding the message
                // about the absent stream
                binding.message
                    .apply {
                        setText(
                            R.string.message_empty
                        )
                    }
            }
        }
    }
}
