/*
 * Builds the events search screen. It inflates its layout, binds the child views, and passes
 * clicks, scrolling, list item taps, editor actions and inset changes to an EventsSearchPresenter,
 * which calls back into the show and hide methods here. The presenter is read only inside
 * listeners, so it must be assigned before any of them fire. onResume binds the presenter to this
 * view, and onEnter unbinds it and cancels the coroutine scope. The toolbar background switches
 * between DEFAULT and TYPING as typing starts and resetSearchState runs.
 */
package com.syrefen.multievent.ui.search

import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.O_2
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.RecyclerView
import androidx.room.H_2
import com.syrefen.createIoScope
import com.syrefen.flow.FlowNavigator
import com.syrefen.multievent.ui.list.HeaderAdapterItem as EventsListItem
import com.syrefen.view.expandTouchAreas
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.common.api.d_2
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.ScreenEventsSearchBinding as ScreenBinding
import kotlinx.coroutines.cancel

internal class EventsSearchView(
  context: ContextThemeWrapper
) : ConstraintLayout(context, null, 0), SearchView, FlowNavigator, org.koin.core.component.KoinComponent {
  
  internal val views: ScreenBinding
  
  /**
   * The shown code only cancels this scope, in onEnter, and never creates a new one.
   */
  private val scope = createIoScope()
  
  internal val adapterConfig = d_2(3, false)
  /**
   * The state field records which end of the transition is showing, so a reverse only follows a
   * forward transition.
   */
  internal val inputBackground: EventsSearchInputBackground
  
  @Suppress("DEPRECATION")
  private inline val imm: InputMethodManager?
    get() = d1.b_2.b(context, InputMethodManager::class.java)
  
  /**
   * The listeners set up in init read this when they fire, so it has to be assigned before the
   * view receives input or insets.
   */
  lateinit var presenter: EventsSearchPresenter
  
  init {
    LayoutInflater.from(context).inflate(2131558565, this)
    
    // Binds the inflated views; fails on the first one that is missing.
    var missingId = 0
    views = run bind@{
      missingId = 2131361890
      // This FrameLayout is only checked for presence and is not passed to the binding.
      a5_2.a(missingId, this) as FrameLayout? ?: return@bind null
      missingId = 2131362108
      val backArrow = a5_2.a(missingId, this) as ImageView? ?: return@bind null
      missingId = 2131362907
      val clearButton = a5_2.a(missingId, this) as ImageButton? ?: return@bind null
      missingId = 2131363054
      val contentFrame = a5_2.a(missingId, this) as FrameLayout? ?: return@bind null
      missingId = 2131363368
      val emptyView = a5_2.a(missingId, this) as TextView? ?: return@bind null
      missingId = 2131363441
      val eventRecyclerView = a5_2.a(missingId, this) as RecyclerView? ?: return@bind null
      missingId = 2131364086
      val searchQueryEditText = a5_2.a(missingId, this) as EditText? ?: return@bind null
      missingId = 2131364711
      val noConnectionView = a5_2.a(missingId, this) as TextView? ?: return@bind null
      missingId = 2131365645
      val progressView = a5_2.a(missingId, this) as CircularProgressIndicator? ?: return@bind null
      missingId = 2131365662
      val toolbar = a5_2.a(missingId, this) as ConstraintLayout? ?: return@bind null
      missingId = 2131365903
      val searchFoundHiddenView = a5_2.a(missingId, this) as LinearLayout? ?: return@bind null
      
      ScreenBinding(
        this,
        backArrow,
        clearButton,
        contentFrame,
        emptyView,
        eventRecyclerView,
        searchQueryEditText,
        noConnectionView,
        progressView,
        toolbar,
        searchFoundHiddenView
      )
    } ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    
    // The cast requires the toolbar background to be a TransitionDrawable; any other drawable
    // throws ClassCastException during construction.
    inputBackground = EventsSearchInputBackground(views.toolbar.background as TransitionDrawable)
    
    val touchDelta = H_2.e(1, 24).toInt()
    
    expandTouchAreas(touchDelta, views.backArrow, views.clearButton)
    
    views.backArrow.setOnClickListener { presenter.backClick() }
    
    // Clearing text such as "abc" fires beforeTextChanged with start 0, count 3 equal to the
    // length, and after 0, so the listener below reports an empty query.
    views.clearButton.setOnClickListener { views.searchQueryEditText.text.clear() }
    
    views.noConnectionView.setOnClickListener { presenter.reloadSearchClick() }
    
    views.eventRecyclerView.addItemDecoration(EventsSearchItemDecoration())
    views.eventRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        presenter.scroll(dy)
      }
    })
    
    views.eventRecyclerView.layoutManager = context.linearLayoutManager()
    
    views.eventRecyclerView.adapter = r3_2.a(
      adapterConfig,
      EventsListItem({ presenter.eventClick(it) })
    )
    
    views.searchQueryEditText.addTextChangedListener(
      beforeTextChanged = { str, start, count, after ->
        if (start == 0 && str.isNullOrEmpty() && after == 1) {
          // This matches typing the first character into an empty field. Pasting several
          // characters at once gives after greater than 1 and skips the transition.
          inputBackground.state = EventsSearchInputBackground.DrawableState.TYPING
          inputBackground.drawable.startTransition(150)
        }
        if (start == 0 && !str.isNullOrEmpty() && count == str.length && after == 0) {
          // This matches any change that removes all of a non-empty text. Deleting a lone
          // character also matches, because start is 0, count 1 equals length 1, and after is 0.
          presenter.notifyQueryEmpty()
        }
      }
    )
    views.searchQueryEditText.setOnEditorActionListener { _, _, _ ->
      presenter.back()
      // Returning true consumes every editor action, whatever its action ID.
      true
    }
    
    O_2.u(this) { _, insets ->
      presenter.insetsChange(insets)
      // The insets are returned unchanged after the presenter sees them.
      insets
    }
  }
  
  fun hideEventList() {
    views.eventRecyclerView.isVisible = false
  }
  
  fun hideProgress() {
    views.progressView.isInvisible = true
  }
  
  fun hideNoConnection() {
    views.noConnectionView.isVisible = false
  }
  
  fun showClearButton() {
    // The clear button appears only while the progress indicator is hidden; otherwise this call
    // does nothing.
    if (views.progressView.isInvisible) {
      views.clearButton.isVisible = true
    }
  }
  
  fun showEmptyMessage(description: String) {
    with(views.emptyView) {
      text = description
      visibility = View.VISIBLE
    }
  }
  
  fun hideEmptyView() {
    views.emptyView.isVisible = false
    
    with(views.eventRecyclerView) {
      // This sets only the top padding to 0 and keeps the other sides.
      setPadding(paddingLeft, 0, paddingRight, paddingBottom)
    }
  }
  
  fun resetSearchState() {
    with(inputBackground) {
      // Reversing only from TYPING avoids running reverseTransition on a drawable that never went
      // forward.
      if (state != EventsSearchInputBackground.DrawableState.DEFAULT) {
        state = EventsSearchInputBackground.DrawableState.DEFAULT
        drawable.reverseTransition(150)
      }
    }
    
    // Cancelling the running animation first keeps it from overwriting the visibility and alpha
    // set below.
    views.searchFoundHiddenView.animate().cancel()
    views.searchFoundHiddenView.isVisible = false
    views.searchFoundHiddenView.alpha = 1f
  }
  
  override fun onEnter() {
    presenter.unbind()
    
    scope.cancel()
    
    // API 30 and above hide the keyboard through the window insets controller; older versions fall
    // back to InputMethodManager.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      windowInsetsController?.hide(WindowInsets.Type.ime())
    } else {
      imm?.hideSoftInputFromWindow(windowToken, 0)
    }
  }
  
  override fun onResume() {
    val queryEditText = views.searchQueryEditText
    // Focus and the keyboard request wait for the next pre-draw, when the field is laid out and
    // attached.
    queryEditText.doOnPreDraw {
      queryEditText.requestFocusFromTouch()
      
      d1.b_2.b(queryEditText.context, InputMethodManager::class.java)
        ?.showSoftInput(queryEditText, InputMethodManager.SHOW_IMPLICIT)
    }
    
    presenter.bind(this)
  }
  
  override fun onPause() {
  }
  
  override fun onExit() = Unit
  
  override fun onRemove() = Unit
  
  override suspend fun prepare() = Unit
  
  
  companion object {
    
    // Shrinks and fades the view out as the list scrolls away from its top.
    @JvmStatic
    fun RecyclerView.fadeOutOnScroll(view: TextView, indentFromTop: Boolean) {
      if (view.isVisible) {
        
        val viewHeight = view.height.toFloat()
        
        // Without indent, a view that is not fully faded keeps alpha 1. Otherwise alpha is the
        // unscrolled fraction of the height: height 100 with offset 40 gives 0.6.
        val alpha = if (!indentFromTop && view.alpha != 0f) {
          1f
        } else {
          (viewHeight - computeVerticalScrollOffset()) / viewHeight
        }
        
        if (alpha > 0f) {
          view.scaleX = alpha
          view.scaleY = alpha
          view.alpha = alpha
          // This shifts the view up by half its lost height so its top edge stays put. At alpha
          // 0.6 and height 100, translationY is -20.
          view.translationY = (alpha - 1) * viewHeight / 2
        } else {
          // Once scrolled past the full height, only alpha is cleared, so scale and translation
          // keep their last values.
          view.alpha = 0f
        }
      }
    }
  }
}
