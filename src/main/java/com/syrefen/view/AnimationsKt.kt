@file:JvmName("AnimationsKt")
@file:JvmMultifileClass

package com.syrefen.view

import accessibility.VkAuthManager
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.view.TouchDelegate as TouchAreaDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidxx.core.view.awaitEnd
import androidxx.core.view.awaitPreDraw
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.BaseProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext

/**
 * Returns null when no dispatcher owner is in the view tree. The callback is tied to owner's
 * lifecycle.
 */
fun ViewGroup.addBackPressedHandler(
    owner: LifecycleOwner,
    onBackPressed: OnBackPressedCallback.() -> Unit
): OnBackPressedCallback? = findViewTreeOnBackPressedDispatcherOwner()
    ?.onBackPressedDispatcher
    ?.addCallback(owner, onBackPressed = onBackPressed)

fun ViewGroup.addBackPressedCallback(owner: LifecycleOwner, onBackPressed: () -> Unit) {
    findViewTreeOnBackPressedDispatcherOwner()?.onBackPressedDispatcher?.addCallback(owner) {
        onBackPressed()
    }
}

fun View.performBackPress() {
    findViewTreeOnBackPressedDispatcherOwner()?.onBackPressedDispatcher?.onBackPressed()
}

/**
 * endAction still runs for a null view, so chained steps continue.
 */
fun View?.fadeIn(duration: Long = 300, startDelay: Long = 0, endAction: (() -> Unit)? = null) {
    if (this == null) {
        endAction?.invoke()
    } else {
        // A cancelled animation skips its end action, so an earlier fadeOut cannot hide the view
        // after this fade-in.
        animate().cancel()
        // With nothing to animate, endAction runs synchronously.
        if (visibility == View.VISIBLE && alpha == 1f) {
            endAction?.invoke()
        } else {
            // Fades from the current alpha. An INVISIBLE view at alpha 1 animates from 1 to 1 and
            // only becomes visible.
            animate()
                .alpha(1f)
                .setStartDelay(startDelay)
                .setDuration(duration)
                .withEndAction(endAction?.let { action -> Runnable { action() } })
            startAnimationWhenLaidOut()
        }
    }
}

fun View?.fadeOut(duration: Long = 300, endAction: (() -> Unit)? = null) {
    if (this == null) {
        endAction?.invoke()
    } else {
        animate().cancel()
        // An already hidden or transparent view keeps its visibility, and endAction runs at once.
        if (visibility != View.VISIBLE || alpha == 0f) {
            endAction?.invoke()
        } else {
            animate()
                .alpha(0f)
                .setStartDelay(0)
                .setDuration(duration)
                .withEndAction {
                    // INVISIBLE keeps the view's layout space.
                    visibility = View.INVISIBLE
                    endAction?.invoke()
                }
                .apply {
                    startAnimationWhenLaidOut()
                }
        }
    }
}

/**
 * Starting before layout would animate a view whose size and position are not known yet. When not
 * laid out, the start is deferred to a layout-change listener, and the view is made VISIBLE in
 * both branches.
 */
fun View.startAnimationWhenLaidOut() {
    if (isLaidOut) {
        animate().start()
    } else {
        doOnNextLayout {
            animate().start()
        }
        // A layout pass is requested so the deferred start actually runs. A parent already in
        // layout is left alone, since its pass will lay out this view.
        parent.let {
            if (it is View && !it.isInLayout) {
                it.requestLayout()
            }
        }
    }
    visibility = View.VISIBLE
}

/**
 * Waits for a pre-draw only when the view has not been laid out, then suspends until the set
 * animation ends.
 */
suspend fun View.awaitAnimationAfterLayout() {
    if (!isLaidOut) {
        parent.let {
            if (it is View && !it.isInLayout) {
                it.requestLayout()
            }
        }
        awaitPreDraw()
    }
    animate().awaitEnd()
}

@SuppressLint("ClickableViewAccessibility")
fun TextView.enableLinkTouch() {
    if (linksClickable) {
        setOnTouchListener(LinkTouchListener())
    }
}

/**
 * Does nothing if any touch delegate is already set, so later calls never update the areas. Each
 * hit rect grows by margin on every side, e.g. 10x10 with margin 8 becomes 26x26. With no views,
 * touchDelegate stays null.
 */
@SuppressLint("ClickableViewAccessibility")
fun ConstraintLayout.expandTouchAreas(margin: Int, vararg views: View) {
    // Check if the listener has already been installed
    if (touchDelegate == null) {

        // Check that layout has already happened
        if (!isLaidOut || isLayoutRequested) {
            // Hit rects are not valid before layout, so installation waits for a layout change.
            addOnLayoutChangeListener(TouchDelegateInstaller(this, views, margin, 0))
        } else {

            // Check the flag again, just in case
            if (touchDelegate == null) {
                var touchDelegate: TouchDelegateGroup? = null
                for (view in views) {
                    val rect = Rect()
                    view.getHitRect(rect)
                    rect.inset(-margin, -margin)
                    if (touchDelegate != null) {
                        touchDelegate.delegates.add(TouchAreaDelegate(rect, view))
                    } else {
                        // The first view becomes the group's own delegate, and the rest are
                        // appended.
                        touchDelegate = TouchDelegateGroup(rect, view)
                    }
                }
                this.touchDelegate = touchDelegate
            }
        }
    }
}

fun MaterialButton.setButtonIcon(@DrawableRes el: Int = 0, enabled: Boolean = true) {
    this.setIconResource(el)
    this.isEnabled = enabled
}

/**
 * Nothing happens when the parent is not a View or already has a delegate.
 */
@SuppressLint("ClickableViewAccessibility")
fun expandParentTouchArea(margin: Int, view: View) {
    (view.parent as? View)?.let { parent ->

        // Check if the listener has already been installed
        if (parent.touchDelegate == null) {

            // Check that layout has already happened
            if (!parent.isLaidOut || parent.isLayoutRequested) {
                parent.addOnLayoutChangeListener(TouchDelegateInstaller(parent, view, margin, 1))
            } else {

                // Check the flag again, just in case
                if (parent.touchDelegate == null) {
                    val rect = Rect()
                    view.getHitRect(rect)
                    rect.inset(-margin, -margin)
                    parent.touchDelegate = TouchAreaDelegate(rect, view)
                }
            }
        }
    }
}

suspend fun View.show() {
    // View calls must run on the main thread. Immediate skips re-dispatch when already there.
    withContext(Dispatchers.Main.immediate) {
        animate().cancel()
        animate()
            .alpha(1f)
            .setStartDelay(0L)
            .setDuration(300L)
        visibility = View.VISIBLE
        awaitAnimationAfterLayout()
    }
}

fun View.slideInFromBottom(duration: Long = 300, endAction: (() -> Unit)? = null) {
    alpha = 0f
    visibility = View.VISIBLE
    // Starts one height below, e.g. 120 px tall starts at 120. Before layout the height is 0, so
    // only the fade shows.
    translationY = height.toFloat()
    animate()
        .setStartDelay(0)
        .alpha(1f)
        .translationY(0f)
        .setDuration(duration)
        .withEndAction(endAction?.let { action -> Runnable { action() } })
        .start()
}

fun View.attachAccessibilityDelegate() {
    ViewCompat.setAccessibilityDelegate(this, VkAuthManager(this))
}

/**
 * Unlisted densities fall back to XHDPI, e.g. 213 maps to HDPI.
 */
fun Context.getDensity(): Density {
    return when (resources.displayMetrics.densityDpi) {
        120, 140, 160, 180, 200 -> Density.MDPI
        213, 220, 240, 260 -> Density.HDPI
        280, 300, 320, 340, 360 -> Density.XHDPI
        400, 420, 440, 450, 480, 560 -> Density.XXHDPI
        600, 640 -> Density.XXXHDPI
        else -> Density.XHDPI
    }
}

fun linearLayoutManager(
    context: Context,
    @RecyclerView.Orientation
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
): LinearLayoutManager = object : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}

/**
 * trySend never blocks the text watcher. The watcher is removed when collection stops.
 */
fun TextView.textFlow(): Flow<CharSequence?> = callbackFlow {
    val watcher = doAfterTextChanged { trySend(it) }
    awaitClose { removeTextChangedListener(watcher) }
}

fun List<View>.hideAll() {
    forEach { it.visibility = View.GONE }
}

suspend fun View.showBySlidingFromBottom() {
    withContext(Dispatchers.Main.immediate) {
        animate().cancel()
        alpha = 0f
        translationY = height.toFloat()
        visibility = View.VISIBLE
        animate()
            .alpha(1f)
            .translationY(0f)
            .setStartDelay(0L)
            .setDuration(300L)
        awaitAnimationAfterLayout()
    }
}

fun View.scaleIn(
    min: Float = 0f,
    max: Float = 0f,
    force: Boolean = false,
) {
    // The view always ends VISIBLE. At alpha 0 without force, it is shown without animating. The
    // defaults grow it from zero.
    animate().cancel()
    visibility = View.VISIBLE

    // Only animate when the view is not fully transparent or when forced
    if (alpha > 0f || force) {
        // Setup the view states before starting the animation
        scaleY = min
        scaleX = min
        alpha = 0f
        animate()
            .setStartDelay(0)
            .setDuration(300L)
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .withEndAction { animate().setListener(null) }
        startAnimationWhenLaidOut()
    }
}

fun MaterialButton.setLoading() {
    // Stays disabled until a caller re-enables it.
    isEnabled = false // disable the button while showing animation
    setIconTint(textColors)

    // Animated progress drawable
    setIconResource(2131232286)
    val iconDraw = icon
    if (iconDraw is Animatable) iconDraw.start()
}

/**
 * Matches by identity, and view need not be in the collection.
 */
fun Collection<View>.showOnly(view: View) {
    view.visibility = View.VISIBLE
    forEach {
        if (view !== it) {
            it.visibility = View.GONE
        }
    }
}

suspend fun View.hideBySlidingToTop(
    delay: Long = 0,
) {
    withContext(Dispatchers.Main.immediate) {
        animate().cancel()
        animate()
            .alpha(0f)
            .translationY(-height.toFloat())
            .setStartDelay(delay)
            .setDuration(300L)
        awaitAnimationAfterLayout()
        // Visibility changes only after the animation has been awaited.
        visibility = View.GONE
    }
}

suspend fun View.hide(hiddenVisibility: Int = View.INVISIBLE) {
    withContext(Dispatchers.Main.immediate) {
        animate().cancel()
        animate()
            .alpha(0f)
            .setStartDelay(0L)
            .setDuration(300L)
        awaitAnimationAfterLayout()
        visibility = hiddenVisibility
    }
}

/**
 * Hides only a determinate indicator that is not INVISIBLE, then shows it, so a GONE one ends
 * VISIBLE.
 */
fun BaseProgressIndicator<*>.restartIndeterminate() {
    var dummyViewAdded = false
    if (!isIndeterminate && visibility != View.INVISIBLE) {
        dummyViewAdded = true
        visibility = View.INVISIBLE
    }

    isIndeterminate = true

    if (dummyViewAdded) {
        visibility = View.VISIBLE
    }
}
