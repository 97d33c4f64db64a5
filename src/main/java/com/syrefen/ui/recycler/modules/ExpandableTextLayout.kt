/*
 * A vertical layout that shows a text child above a toggle child and cuts the text to
 * maxCollapsedLines when it runs longer. setText marks the next onMeasure pass to re-check the
 * text: it measures the full text, decides whether the toggle is needed and applies the line
 * limit. A toggle click flips the collapsed flag, swaps the line limit and the button label,
 * requests layout and reports the new collapsed value to the listener. onFinishInflate expects
 * both children to be TextViews, the text first and the toggle second.
 */
package com.syrefen.ui.recycler.modules

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrefen.R
import listeners.OnExpandStateChangeListener

class ExpandableTextLayout : LinearLayout {

    companion object {
        private const val UNSET = 0
    }

    /**
     * Line limit used while collapsed; text of at most this many lines never shows the toggle.
     */
    var maxCollapsedLines = 5

    /**
     * Only setText sets this, so only the first measure pass after a text change runs the two-pass
     * check.
     */
    private var needsMeasure = false
    private var collapsed = true
    private var savedHeight = UNSET
    private var expandedHeight = UNSET
    private var collapsedHeight = UNSET

    private lateinit var textView: TextView
    private lateinit var expandButton: TextView
    private var expandStateChangeListener: OnExpandStateChangeListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setOnExpandStateChangeListener(listener: OnExpandStateChangeListener?) {
        expandStateChangeListener = listener
    }

    /**
     * Sets collapsed before setText, because the onMeasure pass that setText triggers applies the
     * line limit from that flag.
     */
    fun updateTextAndExpandState(text: CharSequence?, expanded: Boolean) {
        collapsed = !expanded
        expandButton.setText(when (expanded) {
            false -> R.string.spk_expanded_button
            true -> R.string.spk_collapsed_button
        })
        setText(text)
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        requestLayout()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        textView = getChildAt(0) as TextView
        expandButton = getChildAt(1) as TextView

        expandButton.setText(when (collapsed) {
            false -> R.string.spk_collapsed_button
            true -> R.string.spk_expanded_button
        })

        expandButton.setOnClickListener {
            collapsed = !collapsed

            savedHeight = measuredHeight

            expandButton.setText(if (collapsed) R.string.spk_expanded_button else R.string.spk_collapsed_button)

            if (collapsed) {
                textView.maxLines = maxCollapsedLines
            } else {
                textView.maxLines = Integer.MAX_VALUE
            }

            requestLayout()

            expandStateChangeListener?.stateChange(collapsed)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // If the view is GONE, needsMeasure stays set, so the check still runs on the first pass
        // after the view becomes visible.
        if (!needsMeasure || visibility == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        needsMeasure = false
        //hide expand button
        expandButton.visibility = View.GONE
        // No line limit here, so lineCount below counts the whole text and not a limit applied
        // earlier.
        textView.maxLines = Integer.MAX_VALUE

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With maxCollapsedLines 5, text of 3 lines returns here with the button gone and no
        // limit; text of 8 lines goes on to get the limit when collapsed and a visible button.
        if (textView.lineCount <= maxCollapsedLines) {
            return
        }

        collapsedHeight = textView.layout.getLineTop(textView.lineCount) + textView.compoundPaddingTop +  textView.compoundPaddingBottom
        if (collapsed) {
            textView.maxLines = maxCollapsedLines
        }

        expandButton.visibility = View.VISIBLE

        // The second pass makes the measured size include the now visible button and the limit.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (collapsed) {
            textView.post {
                collapsed = true
            }
            expandedHeight = measuredHeight
        }
    }

    fun setText(text: CharSequence?) {
        needsMeasure = true
        textView.text = text
    }

}
