/*
 * Reacts to layout changes through one listener whose type picks the owner class and the work
 * done. Types 1, 2, 3 and the default compare new and old bounds and act only on a change, with
 * types 2 and 3 reacting only to size changes; types 0, 4 and 5 run on every callback. Type 4
 * derives a compact flag from the available space and posts events with v.post, so they run after
 * this callback returns rather than during layout.
 */
package ui.listeners

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.carousel.CarouselLayoutManager
import com.belrozo.annotate.widget.AnnoToolbar
import layouts.ResizableController
import presentation.ChatMessagesModel
import presentation.ControlsLayoutManager
import presentation.EditProfileSecondButtonEvent
import tasks.RunnableDispatcher

class LayoutChangeDispatcher(
    val owner: Any, val type: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        when (type) {
            0 -> {
                val navRail = owner as com.google.android.material.navigationrail.a_2
                val navView = navRail.J
                if (navView.visibility == View.VISIBLE) {
                    // When J is visible and e0 is set, e0 takes J's drawing rect as its bounds
                    // before updateCoordinates runs.
                    val insetForeground = navRail.e0
                    if (insetForeground != null) {
                        val rect = Rect()
                        navView.getDrawingRect(rect)
                        insetForeground.setBounds(rect)
                        insetForeground.updateCoordinates(navView, null)
                    }
                }
                // When f0 is 1, H is widened to the larger of the changed view's width plus G's
                // horizontal margins and min(a0, measuredWidth - 2 * d0). For example, a 200 px
                // view with 16 px margins on each side gives 232; with a0 300, measuredWidth 400
                // and d0 40 the cap is 300, so H is 300 px.
                if (navRail.f0 == 1) {
                    val contentContainerLayoutParams = navRail.G.getLayoutParams() as FrameLayout.LayoutParams
                    val widthFromContent =
                        ((right - left + contentContainerLayoutParams.rightMargin
                                + contentContainerLayoutParams.leftMargin))

                    val navLayoutParams = navRail.H.getLayoutParams() as FrameLayout.LayoutParams
                    navLayoutParams.width = Math.max(
                        widthFromContent,
                        Math.min(navRail.a0, (navRail.measuredWidth - 2 * navRail.d0))
                    )
                    navRail.H.setLayoutParams(navLayoutParams)
                }
            }

            1 -> {
                // Any move or resize sends a new Rect, holding v's visible area in root-view
                // coordinates, to b.
                if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                    val rect = Rect()
                    v.getGlobalVisibleRect(rect)
                    @Suppress("UNCHECKED_CAST")
                    val offer = owner as kotlinx.coroutines.channels.n_2<Rect>
                    offer.b(rect)
                }
            }

            2 -> {
                val mediaController = owner as ResizableController
                // Only width or height changes count, so a pure move does nothing; the bounds are
                // recomputed before being applied.
                if ((right - left != oldRight - oldLeft) ||
                    (bottom - top) != (oldBottom - oldTop)
                ) {
                    mediaController.updateBounds()
                    mediaController.applyBounds(true)
                }
            }

            3 -> {
                val viewModel = owner as ChatMessagesModel
                if ((right - left != oldRight - oldLeft) ||
                    (bottom - top != oldBottom - oldTop)
                ) {
                    val popup = viewModel.popupWindow
                    // updatePopupSize runs before popup.getWidth() is read, so the offsets use the
                    // new width. popupMargin is subtracted on both axes: an owner 300 px wide, a
                    // 200 by 50 popup and a margin of 8 give x 92 and y -58. The negative y moves
                    // the popup up, and -1 keeps its current size.
                    if (popup.isShowing()) {
                        viewModel.updatePopupSize()
                        val popupWidth = viewModel.getWidth() - popup.getWidth()
                        val popupHorizontalOffset = viewModel.popupMargin

                        popup.update(
                            v,
                            popupWidth - popupHorizontalOffset,
                            -popup.getHeight() - popupHorizontalOffset,
                            -1,
                            -1
                        )
                    }
                }
            }

            4 -> {
                val viewState = owner as ControlsLayoutManager

                val c = viewState
                val topBar = c.parentView

                // This is parentView's inner space after padding, compared below with what the
                // bars need.
                val safeWidth = topBar.width - topBar.paddingLeft - topBar.paddingRight
                val safeHeight = topBar.height - topBar.paddingBottom - topBar.paddingTop

                val topBarParams = c.barView
                val topBarWidth = ControlsLayoutManager.widthWithMargins(topBarParams)
                // These are barView's widthWithMargins minus its horizontal padding, and its
                // height plus vertical margins minus vertical padding. A null barView adds no
                // padding and has height 0.
                val topBarWidthWithInsets = topBarWidth -
                        (if (topBarParams == null) 0 else topBarParams.paddingLeft + topBarParams.paddingRight)
                val topBarHeight = if (topBarParams == null) 0 else topBarParams.height +
                        (
                                if (topBarParams == null || topBarParams.layoutParams !is ViewGroup.MarginLayoutParams
                                ) 0
                                else (topBarParams.layoutParams as ViewGroup.MarginLayoutParams?)!!.topMargin +
                                        (topBarParams.layoutParams as ViewGroup.MarginLayoutParams?)!!.bottomMargin
                                )
                val topBarHeightWithInsets = topBarHeight - (if (topBarParams == null) 0 else topBarParams.paddingTop + topBarParams.paddingBottom)

                val defaultImageWidth = ControlsLayoutManager.widthWithMargins(c.startView)
                val profileImageWidth = ControlsLayoutManager.widthWithMargins(c.endView)

                // The width needed is the larger of the bar's inner width and the start and end
                // widths together: 150 against 60 + 80 gives 150, and against 100 + 80 it gives
                // 180.
                val multiButtonWidth =
                    topBarWidthWithInsets.coerceAtLeast(
                        defaultImageWidth + profileImageWidth
                    )

                val footer = c.footerView
                val footerHeight = if (footer == null) 0 else footer.getHeight() +
                        ((if (footer == null || footer.getLayoutParams() !is ViewGroup.MarginLayoutParams)
                            0
                        else
                            (footer.getLayoutParams() as ViewGroup.MarginLayoutParams?)!!.topMargin +
                                    (footer.getLayoutParams() as ViewGroup.MarginLayoutParams?)!!.bottomMargin))
                // For example, with 180 px needed across and 120 px needed down, a 400 by 300 area
                // is not compact, while 400 by 100 is.
                val footerWithTopBarHeight = topBarHeightWithInsets + footerHeight
                // Compact unless both the width and the height leave room for the bars and buttons.
                val narrowView = !((safeWidth > multiButtonWidth) &&
                        (safeHeight > footerWithTopBarHeight))

                // Event 1 is posted only when compact flips, so repeated layouts with the same
                // outcome post nothing.
                if (c.compact != narrowView) {
                    c.compact = narrowView
                    v.post(EditProfileSecondButtonEvent(c, 1))
                }
                val topBarWidthChanged = (right - left) != (oldRight - oldLeft)
                // This is checked after the flip, so switching to non-compact with a new width
                // posts event 1 and then event 2.
                if (!c.compact && topBarWidthChanged) v.post(EditProfileSecondButtonEvent(c, 2))
            }

            5 -> {
                val toolbar = owner as AnnoToolbar
                // All ten layout arguments are passed on unchanged, along with the toolbar, to
                // AnnoToolbar.d.
                AnnoToolbar.d(
                    toolbar,
                    v,
                    left,
                    top,
                    right,
                    bottom,
                    oldLeft,
                    oldTop,
                    oldRight,
                    oldBottom
                )
            }

            else -> {
                val carouselLayoutManager = owner as CarouselLayoutManager
                // Any move or resize posts RunnableDispatcher with type 7 for the carousel layout
                // manager instead of running it during layout.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    v.post(RunnableDispatcher(carouselLayoutManager, 7))
                }
            }
        }
    }

}
