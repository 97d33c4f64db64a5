/*
 * Hosts the profile card layout and ties its screen lifecycle to the presenter. onResume binds
 * this view to the presenter, and onEnter cancels the presenter scope's coroutine context. The
 * presenter must already be assigned and must be a ProfileCardPresenter when these callbacks run,
 * or the cast throws.
 */
package com.syrefen.profile.ui.card

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import databinding.ProfileCardViewBinding
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import flow.o_2
import kotlinx.coroutines.cancel

internal class ProfileCardView2(context: o_2) : ConstraintLayout(context, null, 0), ProfileCardView, ScreenViewEventSource, FlowNavigator {
  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException.
   */
  lateinit var presenter: ProfileCardContract

  override val screenViewEvent: ScreenViewEvent = ScreenViewEvent("Profile: QR-code", null)

  val binding: ProfileCardViewBinding

  init {
    // Passing this layout as the parent attaches the inflated views directly to it.
    binding = ProfileCardViewBinding.inflate(LayoutInflater.from(getContext()), this)
    fitsSystemWindows = true
    binding.profileCardToolbar.setNavigationOnClickListener(::onNavigationClick)
  }

  override fun onEnter() {
    (presenter as ProfileCardPresenter).scope.coroutineContext.cancel()
  }

  override fun onResume() {
    (presenter as ProfileCardPresenter).bind(this)
  }

  override fun onExit() = Unit

  override fun onPause() = Unit

  override fun onRemove() = Unit

  override suspend fun prepare() = Unit

  /** The toolbar's back arrow leaves the card. */
  private fun onNavigationClick(view: android.view.View) {
    i5_2.b(context).onBackPressed()
  }
}
