/*
 * Shows a scrolling column with a title and a rich-text body for the hint about the list of
 * events. The title starts as a string resource, and the body starts empty. Once the view is
 * attached, a main-thread coroutine loads the app's state and fills both from its hint. Detaching
 * cancels that coroutine.
 */
package com.syrefen.multievent.ui.hint

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.room.H_2
import com.syrefen.R
import com.syrefen.app.AppDataSource
import com.syrefen.richtext.RichTextBlock
import com.syrefen.richtext.RichTextRenderer
import com.syrefen.richtext.RichTextStyle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The hint of the list of events: its title and rich text from the app's texts, in the language
 * the app shows.
 */
class EventsHintView(context: Context) : ScrollView(context), KoinComponent {

    private val dataSource by inject<AppDataSource>()

    /**
     * Injected as a RichTextBlock, but rendering casts it to RichTextRenderer, so the bound
     * instance must be one or the cast throws.
     */
    private val renderer by inject<RichTextBlock>()

    private val scope = MainScope()

    private val titleView = TextView(context).apply { textSize = 22f }

    private val textView = TextView(context)

    init {
        // The same padding goes on all four sides of the inner column.
        val padding = H_2.e(1, 16).toInt()
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(titleView)
            addView(textView)
        })
        titleView.setText(R.string.events_hint_title)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope.launch {
            // Without a hint, the resource title stays and the body stays empty.
            val hint = dataSource.loadState().hint ?: return@launch
            hint.title?.let { titleView.text = it }
            // One size fills all four size slots of the style; the width is the view's width when
            // the coroutine runs, which can be 0 before the first layout.
            val size = H_2.e(2, 14).toInt()
            textView.text = (renderer as RichTextRenderer).render(hint.text, RichTextStyle(size, size, size, size, width))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }
}
