/*
 * Binds the feed_view layout by inflating it into a given parent and looking each view up by id on
 * that parent. The prompt and empty parts share the Prompt shape (container, text, button), while
 * the error and progress parts each wrap a single view. The lookups use requireViewById, so a
 * missing id throws instead of leaving a null field.
 */
package com.syrefen.feeds.ui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.syrefen.R
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.view.ErrorView

/**
 * View binding of layout feed_view (the feed screen), with the prompt, error, progress and empty
 * parts as bindings of their own.
 */
class FeedViewBinding(
    private val rootView: View,
    @JvmField val containerLayout: ConstraintLayout,
    @JvmField val iconView: ImageView,
    @JvmField val toolbarView: Toolbar,
    @JvmField val baseLayout: FrameLayout,
    @JvmField val themeView: Prompt,
    @JvmField val stateView: State,
    @JvmField val progress: Progress,
    @JvmField val spaceView: Prompt,
) : ViewBinding {
    /**
     * Returns the parent passed to inflate, because the merged layout has no root view of its own.
     */
    override fun getRoot(): View = rootView

    /** A text over a button: the sign-in prompt and the empty feed. */
    class Prompt(val root: LinearLayout, @JvmField val textView: TextView, @JvmField val button: Button)

    /**
     * Wraps the feedError view alone.
     */
    class State(val root: ErrorView)

    /**
     * Wraps the feedProgress container alone.
     */
    class Progress(val root: FrameLayout)

    companion object {
        /** Inflates the layout into [parent] (a merge: its views become the parent's children). */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): FeedViewBinding {
            // With a non-null parent the views are attached to it directly, so the returned view
            // is not needed and all lookups run on parent.
            inflater.inflate(R.layout.feed_view, parent)
            // Argument order matters: themeView gets the feedPrompt views and spaceView the
            // feedEmpty views, so swapping the two Prompt arguments swaps which part each field
            // controls.
            return FeedViewBinding(
                parent,
                parent.requireViewById<ConstraintLayout>(R.id.feedContainer),
                parent.requireViewById<ImageView>(R.id.feedIcon),
                parent.requireViewById<Toolbar>(R.id.feedToolbar),
                parent.requireViewById<FrameLayout>(R.id.feedBase),
                Prompt(
                    parent.requireViewById<LinearLayout>(R.id.feedPrompt),
                    parent.requireViewById<TextView>(R.id.feedPromptText),
                    parent.requireViewById<Button>(R.id.feedPromptButton),
                ),
                State(parent.requireViewById<ErrorView>(R.id.feedError)),
                Progress(parent.requireViewById<FrameLayout>(R.id.feedProgress)),
                Prompt(
                    parent.requireViewById<LinearLayout>(R.id.feedEmpty),
                    parent.requireViewById<TextView>(R.id.feedEmptyText),
                    parent.requireViewById<Button>(R.id.feedEmptyButton),
                ),
            )
        }
    }
}
