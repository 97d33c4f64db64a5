/*
 * A full-screen dialog lets the user pick a language from the choices in uiState and hands the
 * result to dependencies. onCreate builds the binding and wires this dialog as the listener for
 * both the list and the button. onAttachedToWindow reads that binding, so it relies on onCreate
 * having run first. onItemClick records the tapped option in selectedLocale. onClick needs both
 * selectedLocale and dependencies before it stores the pick and reports a change.
 */
package com.syrefen.language.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.app.AppConfig
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.l_2
import dialogs.BaseDialog
import layoutbinding.ItemAttachmentBinding
import selection.SelectionState
import java.util.Locale

class LanguageSelectorDialog(
    context: Context,
    themeResId: Int) : BaseDialog(context, themeResId), AdapterView.OnItemClickListener, View.OnClickListener {

    lateinit var binding: ItemAttachmentBinding
    /**
     * These extension properties name the binding's generic slots, in the same order they are
     * passed to the constructor in onCreate.
     */
    private val ItemAttachmentBinding.bottomView get() = firstView
    private val ItemAttachmentBinding.list get() = secondView
    private val ItemAttachmentBinding.button get() = thirdView
    private val ItemAttachmentBinding.subtitleView get() = fourthView
    private val ItemAttachmentBinding.titleView get() = fifthView
    /**
     * Mirrors the base flag so onCreate can read it, so it must be set before the dialog is first
     * created.
     */
    @JvmField
    var cancelable: Boolean = false
    /**
     * Its content must be a LanguageChoice, or the cast in onAttachedToWindow throws a
     * ClassCastException; when it is null, the list and headers stay empty.
     */
    var uiState: SelectionState? = null
    /**
     * While this is null, back presses do nothing and the confirm button returns early.
     */
    var dependencies: DefaultLanguageSelector? = null
    var selectedLocale: AppConfig? = null

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        this.cancelable = cancelable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        uiState?.let { uiState ->
            val data = uiState.content as LanguageChoice

            (binding.list as LanguageSelectorListView).adapter = LanguageAdapter(data.languages, layoutInflater)

            // The title uses the selected locale and the subtitle uses Locale.US. When both give
            // the same text, as they would for a US English selection, the subtitle is hidden.
            val settings = data.selected
            val title = l_2.a(context, 2131952148, settings.locale)
            val subTitle = l_2.a(context, 2131952148, Locale.US)

            (binding.titleView as TextView).text = title
            (binding.subtitleView as TextView).text = subTitle
            (binding.subtitleView as TextView).visibility = if (subTitle != title) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558633, null, false)
        binding = run {
            val root = view as FrameLayout
            // Every required child must be present; otherwise the id looked up last is reported.
            var missingId = 2131362164
            // Each check sets missingId before its lookup. For example, if the list is absent,
            // missingId already holds the list's id when the exception is thrown.
            val bottomView = a5_2.a(2131362164, view) as FrameLayout?
            if (bottomView != null) {
                missingId = 2131363610
                if ((a5_2.a(2131363610, view) as ConstraintLayout?) != null) {
                    missingId = 2131364230
                    val list = a5_2.a(2131364230, view) as LanguageSelectorListView?
                    if (list != null) {
                        missingId = 2131365932
                        val button = a5_2.a(2131365932, view) as Button?
                        if (button != null) {
                            missingId = 2131366224
                            val subtitleView = a5_2.a(2131366224, view) as TextView?
                            if (subtitleView != null) {
                                missingId = 2131366413
                                if ((a5_2.a(2131366413, view) as LinearLayout?) != null) {
                                    missingId = 2131366422
                                    val titleView = a5_2.a(2131366422, view) as TextView?
                                    if (titleView != null) {
                                        return@run ItemAttachmentBinding(root, bottomView, list, button, subtitleView, titleView, 1)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is reached only when one of the lookups above returns null.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        window?.let { window ->
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // The attributes are assigned back to the window so that the changed size takes
            // effect.
            window.attributes.run {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = this
            }
        }

        setContentView(binding.root as FrameLayout)

        (binding.list as LanguageSelectorListView).onItemClickListener = this
        (binding.button as Button).setOnClickListener(this)

        if (cancelable) {
            // MenuClickDispatcher's case 12 (its merged file is out of the build): a tap outside dismisses.
            (binding.root as FrameLayout).setOnClickListener { dismiss() }
        }

        // StatementBinder's case 18 (its merged file is out of the build).
        onBackPressedDispatcher.addCallback(this) {
            val dependencies = dependencies
            // Without dependencies the back press is ignored entirely.
            if (dependencies != null) {
                // Cancelling depends on the dependencies' own flag, but onSelectionCancelled is
                // invoked either way.
                if (dependencies.cancelable) {
                    cancel()
                }
                dependencies.onSelectionCancelled?.invoke()
            }
        }
    }

    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long) {

        // The bottom view and title stay hidden until the first row is tapped.
        if ((binding.bottomView as FrameLayout).visibility != View.VISIBLE) {
            (binding.bottomView as FrameLayout).visibility = View.VISIBLE
            (binding.titleView as TextView).visibility = View.VISIBLE
        }

        // Rows tapped earlier are not deactivated here.
        view.isActivated = true
        val option = parent.adapter.getItem(position) as LanguageOption
        val locale = option.locale
        val buttonText = l_2.a(context, 2131952147, locale.locale)
        (binding.button as Button).text = buttonText
        // A later tap replaces this value. Nothing is saved until the button is pressed.
        selectedLocale = locale
    }

    override fun onClick(view: View) {
        // Pressing the button before any row is tapped does nothing.
        val locale = selectedLocale ?: return
        val callback = dependencies ?: return

        dismiss()

        val selector = callback
        // The stored value is normalized through Locale, so a tag such as "pt-BR" is saved as
        // "pt_BR".
        selector.settings.preferences.putString("selected_locale", Locale.forLanguageTag(locale.locale).toString())
        // onLocaleChanged fires only when the chosen tag differs from the current default. Picking
        // the language already in use saves it without a callback.
        if (Locale.getDefault() != Locale.forLanguageTag(locale.locale)) {
            selector.onLocaleChanged.invoke()
        }
    }
}
