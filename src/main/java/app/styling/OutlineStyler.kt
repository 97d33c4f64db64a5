package app.styling

import android.util.AttributeSet
import android.view.View
import app.stylers.ViewStyler
import kotlin.reflect.KClass

public class OutlineStyler : ViewStyler {

    companion object {

        /**
         * Attribute read as the outline corner radius.
         */
        val styleAttrs = intArrayOf(2130968971)
    }

    /**
     * Default style attributes per view class when [mode] is 0, or the stylers applied in a row
     * otherwise.
     */
    val delegate: Any

    /**
     * Defines how the [delegate] object is used.
     */
    val mode: Int

    /**
     * Creates a styler that clips views having an outline provider to a rounded outline when the
     * corner radius attribute is set.
     */
    public constructor() {
        mode = 0
        delegate = emptyMap<KClass<out View>, Int>()
    }

    /**
     * Creates a styler which is combining other [styler]s, the [apply] function will just apply
     * them in a row.
     */
    public constructor(styler: List<ViewStyler>) {
        mode = 1
        delegate = styler
    }

    override fun apply(view: View, attrs: AttributeSet?) {
        // Any mode other than 0 takes the list form; stylers run in list order, each on the same
        // view and attrs.
        when (mode) {
            0 -> {
                val forId = view.outlineProvider

                // Views whose outline provider is null are left untouched.
                if (forId != null) {
                    val context = view.context
                    @Suppress("UNCHECKED_CAST")
                    val defStyleAttr = (delegate as Map<KClass<out View>, Int>)[view::class]
                    val attributes = context.obtainStyledAttributes(
                            attrs,
                            styleAttrs,
                            defStyleAttr ?: 0,
                            0
                    )
                    if (attributes.hasValue(0)) {
                        val outlineCornerRadius =
                                attributes.getDimensionPixelSize(0, 0).toFloat()

                        // A zero radius, or one that rounds to zero pixels, keeps the existing
                        // provider and clipping.
                        if (outlineCornerRadius > 0F) {
                            view.outlineProvider = RoundedOutlineProvider(outlineCornerRadius)
                            view.clipToOutline = true
                        }
                    }
                    // Recycled after reading; the attributes must not be used afterwards.
                    attributes.recycle()
                }
            }
            else -> @Suppress("UNCHECKED_CAST") (delegate as List<ViewStyler>)
                    .forEach { stylerDelegate -> stylerDelegate.apply(view, attrs) }
        }
    }
}
