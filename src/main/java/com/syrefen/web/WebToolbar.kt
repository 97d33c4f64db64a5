package com.syrefen.web

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

/**
 * The toolbar of a web page screen: a start and an end button (icon or label), the title, and an
 * options menu that the page may fill.
 */
class WebToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: WebToolbarBinding = WebToolbarBinding.inflate(this)

    val titleView: TextView get() = binding.title
    val startContainer: FrameLayout get() = binding.startButton
    val startIcon: ImageView get() = binding.startIcon
    val startLabel: TextView get() = binding.startLabel
    val endContainer: FrameLayout get() = binding.endButton
    val endIcon: ImageView get() = binding.endIcon
    val endLabel: TextView get() = binding.endLabel

    /** The options of the menu, in order; empty hides the menu button. */
    var options: List<NamedJsBinding> = emptyList()
        private set

    init {
        binding.options.setOnClickListener { showOptions() }
    }

    var titleText: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    fun setStartButtonImage(@DrawableRes resId: Int) = startIcon.setImageResource(resId)

    fun setEndButtonImage(@DrawableRes resId: Int) = endIcon.setImageResource(resId)

    /** Invisible keeps the button's space, so the title does not shift. */
    fun setStartButtonVisible(visible: Boolean) {
        startContainer.isInvisible = !visible
    }

    fun setEndButtonVisible(visible: Boolean) {
        endContainer.isInvisible = !visible
    }

    fun setStartButtonEnabled(enabled: Boolean) {
        startContainer.isEnabled = enabled
        startLabel.isEnabled = enabled
    }

    fun setEndButtonEnabled(enabled: Boolean) {
        endContainer.isEnabled = enabled
        endIcon.isEnabled = enabled
    }

    fun setOptionsMenu(options: List<NamedJsBinding>) {
        this.options = options
        binding.options.isVisible = options.isNotEmpty()
    }

    /** Shows the options menu under its button. */
    fun showOptions() {
        val popup = PopupMenu(context, binding.options)
        options.forEachIndexed { index, option -> popup.menu.add(0, index, index, option.name) }
        popup.setOnMenuItemClickListener { item ->
            options.getOrNull(item.itemId)?.jsObject?.invoke()
            true
        }
        popup.show()
    }
}
