/*
 * Shows one editable text field for a location under a toolbar with a save action, stacked
 * vertically. init inflates the layout, finds the field and toolbar, configures the keyboard, and
 * hooks up the save menu. onResume attaches this view to the presenter and launches a coroutine in
 * the presenter's scope that loads the stored text, fades the field in and posts a keyboard
 * request. onPause hides the keyboard and detaches the view. The presenter must be assigned before
 * either lifecycle call, and it must be a MeetingsEditLocationPresenter because both casts require
 * it.
 */
package com.syrefen.meetings.ui.locations.local

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.getSystemService
import androidx.core.view.B_2
import com.syrefen.R
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.toolbar.Toolbar
import com.syrefen.toolbar.menu.ProgressMenuView
import com.syrefen.view.attachAccessibilityDelegate
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import flow.o_2
import io.sentry.internal.debugmeta.c_2
import kotlinx.coroutines.D_2
import kotlinx.coroutines.launch

class MeetingLocationEditorView(
    context: o_2,
) : LinearLayout(context, null, 0), MeetingsEditLocationView, FlowNavigator, ScreenViewEventSource {

    /**
     * Assigned by the key's createView right after construction; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: MeetingsEditLocationPresenterContract

    override val screenViewEvent = ScreenViewEvent("Meetings: Custom location", null)

    val binding: c_2
    val progressMenu: ProgressMenuView

    init {
        // Inflating with this as root attaches the children here, so the lookups below search
        // inside this view.
        LayoutInflater.from(context).inflate(R.layout.view_meetings_edit_location, this)

        // A missing id fails here with a NullPointerException naming the resource, not later at
        // first use.
        val edit = a5_2.a(R.id.meetings_edit_location_edit, this) as EditText?
            ?: throw missingView(R.id.meetings_edit_location_edit)
        val toolbar = a5_2.a(R.id.meetings_location_host, this) as Toolbar?
            ?: throw missingView(R.id.meetings_location_host)
        binding = c_2(this, edit, toolbar, 11)

        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )

        orientation = LinearLayout.VERTICAL

        attachAccessibilityDelegate()

        with(edit) {
            imeOptions = EditorInfo.IME_ACTION_DONE

            // Sets the input type flags the keyboard sees (capitalised sentences, multi-line)
            // without touching other text view state.
            setRawInputType(
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE
            )
        }

        toolbar.setOnMenuItemClickListener(ToolbarMenuListener(this@MeetingLocationEditorView))
        toolbar.inflateMenu(R.menu.menu_save)
        // The save item's action view must be a ProgressMenuView or this cast throws; it is kept
        // so the save listener can disable it and show progress.
        progressMenu = toolbar.menu.findItem(R.id.menu_item_save).actionView as ProgressMenuView
    }

    private fun missingView(id: Int) =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * The keyboard is hidden through presenter.view before that reference is cleared; after
     * clearing, the listener's presenter.view?. calls do nothing.
     */
    override fun onPause() {
        val presenter = presenter as MeetingsEditLocationPresenter
        D_2.k(presenter.scope.coroutineContext)
        presenter.view?.hideKeyboard()
        presenter.view = null
    }

    override fun onResume() {
        val presenter = presenter as MeetingsEditLocationPresenter
        // Attached before the coroutine starts, so save clicks can reach this view. getLocation
        // runs on IO and yields "" when nothing is stored.
        presenter.view = this
        presenter.scope.launch {
            setText(presenter.model.getLocation())

            val edit = binding.w as EditText
            // Any running fade is cancelled before animating alpha to fully opaque.
            edit.animate().cancel()
            edit.animate().alpha(1.0f)
            B_2.a(edit, ShowKeyboardRunnable(edit, 0))
        }
    }

    override fun onEnter() {}

    override fun onExit() {}

    override fun onRemove() {}

    override suspend fun prepare() {}

    fun hideKeyboard() {
        val view: View = binding.w as EditText

        // API 30 and later hides the IME through the window insets controller; older levels use
        // InputMethodManager with the window token. Both calls skip when null.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            view.windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            view.context.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(
                view.windowToken,
                0,
            )
        }
    }

    fun setText(text: String) {
        (binding.w as EditText).run {
            setText(text)
            // Puts the cursor after the last character: "Oslo" gives selection 4.
            setSelection(text.length)
        }
    }
}
