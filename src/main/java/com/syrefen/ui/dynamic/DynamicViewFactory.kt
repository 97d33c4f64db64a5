package com.syrefen.ui.dynamic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import viewattributes.AttributeApplier

/**
 * The main activity's layout inflater hook: a view whose layout sets dynamic values is created
 * here (by AppCompat's delegate, else by its class name, as the inflater does) and handed to the
 * [applier]; every other view is left to AppCompat's delegate and the inflater, as without the hook.
 */
internal class DynamicViewFactory(
    private val delegate: AppCompatDelegate,
    private val applier: AttributeApplier
) : LayoutInflater.Factory2 {

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        if (!hasDynamicValues(attrs)) return delegate.createView(parent, name, context, attrs)
        val view = delegate.createView(parent, name, context, attrs) ?: createView(name, context, attrs) ?: return null
        applier.applyAttributes(view, attrs)
        return view
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(null, name, context, attrs)

    private fun hasDynamicValues(attrs: AttributeSet) =
        (0 until attrs.attributeCount).any { attrs.getAttributeNameResource(it) in DynamicAttributeIds.attributeIds }

    // A name without a package is a platform view, looked up under the inflater's own prefixes.
    private fun createView(name: String, context: Context, attrs: AttributeSet): View? {
        val inflater = LayoutInflater.from(context)
        if ('.' in name) return inflater.createView(context, name, null, attrs)
        for (prefix in arrayOf("android.widget.", "android.view.", "android.webkit.")) {
            try {
                return inflater.createView(context, name, prefix, attrs)
            } catch (e: ClassNotFoundException) {
                // Not under this prefix; the next one is tried.
            }
        }
        return null
    }
}
