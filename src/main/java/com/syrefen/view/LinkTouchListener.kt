package com.syrefen.view

import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

internal class LinkTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Throws if attached to anything but a TextView.
        val widget = v as TextView
        val text = widget.text
        val stext = Spannable.Factory.getInstance().newSpannable(text)
        var action = event.action

        if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_DOWN
        ) {
            // Maps the touch into text layout coordinates, e.g. x 50 with left padding 16 and
            // scrollX 0 gives 34.
            var x = event.x.toInt()
            var y = event.y.toInt()

            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val link = stext.getSpans(off, off, ClickableSpan::class.java)

            // DOWN on a link is consumed so the UP reaches this listener, and the click fires only
            // on UP. Touches off links return false.
            if (link.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget)
                }
                return true
            }
        }

        return false
    }
}
