/*
 * Hosts an image viewer screen: it inflates and binds the layout, then wires the image, toolbar
 * and retry button to listeners that call back into this view. Navigator callbacks drive a
 * presenter. onResume attaches this view to the presenter and starts a load if none is running,
 * and onRemove cancels the presenter's job and scope. onResume sets the orientation and
 * gesture-exclusion state, and onExit and onRemove reset it. Touch input goes through swipeHelper,
 * whose ViewDragHelper also drives computeScroll while a drag settles.
 */
package com.syrefen.imageviewer

import com.syrefen.R
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.O_2
import androidx.fragment.app.i0
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.k1
import androidx.room.H_2
import androidx.customview.widget.ViewDragHelper
import com.bumptech.glide.d_2
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.picasso.PicassoLoader
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.widget.CompletableProgressView
import com.syrefen.view.AutoRotateListener
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import flow.o_2
import fullscreen.FullscreenController
import com.davemorrissey.labs.subscaleview.ImageSource as ImageSources
import kotlinx.coroutines.cancel
import com.syrefen.imageviewer.ImageViewerFactory as ImageDecoderFactory
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import layoutbinding.ImageViewerBinding
import listeners.ImageEventDispatcher

/**
 * The activity is wrapped in a ContextThemeWrapper, so every view inflated from this context uses
 * the image viewer theme.
 */
class ImageViewerView(activity: o_2) : FrameLayout(
	ContextThemeWrapper(activity, R.style.Theme_App_ImageViewer),
	null,
	0
),
	ImageViewerEventSource,
	FlowNavigator,
	LifecycleOwner {

	override lateinit var screenViewEvent: ScreenViewEvent

	/**
	 * Both onResume and onRemove read this, so it must be assigned before either runs, or an
	 * UninitializedPropertyAccessException is thrown.
	 */
	internal lateinit var presenter: ImageViewerPresenter

	lateinit var imageDownloader: PicassoLoader

	/**
	 * This backs the lifecycle property, so lifecycleScope in init and the permission registration
	 * below use its lifecycle. It must be declared before both of them.
	 */
	private val lifecycleRegistry = FlowLifecycleOwner()
	/**
	 * The layout is inflated into this view. Each child is then looked up and cast, and a null
	 * result throws a NullPointerException naming the missing ID, so a layout lacking any of the
	 * seven IDs fails during construction.
	 */
	val binding = run {
		LayoutInflater.from(context).inflate(R.layout.layout_image_viewer, this)
		val errorMessage = a5_2.a(R.id.errorMessage, this) as TextView?
			?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.errorMessage))
		val errorView = a5_2.a(R.id.errorView, this) as LinearLayout?
			?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.errorView))
		val image = a5_2.a(R.id.icon, this) as SubsamplingScaleImageView?
			?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.icon))
		val progress = a5_2.a(R.id.progress, this) as CircularProgressIndicator?
			?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.progress))
		val retryButton = a5_2.a(R.id.retryButton, this) as MaterialButton?
			?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.retryButton))
		val saveProgress = a5_2.a(R.id.saveProgress, this) as CompletableProgressView?
			?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.saveProgress))
		val toolbar = a5_2.a(R.id.toolbar, this) as Toolbar?
			?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.toolbar))
		ImageViewerBinding(this, errorMessage, errorView, image, progress, retryButton, saveProgress, toolbar)
	}
	private val orientationHelper = AutoRotateListener(Y3_2.b(activity))
	val fullscreenHelper = FullscreenController(Y3_2.b(activity).window)
	val permissionLauncher = Y3_2.b(activity).activityResultRegistry.register(
		"imageViewer.permissions",
		this,
		i0(7),
		StoragePermissionListener(this, activity)
	)
	/**
	 * This is declared after binding because it takes binding.image.
	 */
	private val swipeHelper = k1(binding.image, this)

	init {
		O_2.u(this, ImageViewerInsetsListener(this))

		// Each orientation emitted is applied to the activity. Collection is tied to this view's
		// lifecycle through lifecycleScope.
		orientationHelper.orientationState
			.onEach { orientationHelper.activity.requestedOrientation = it }
			.launchIn(lifecycleScope)

		binding.image.run {
			// On a double tap the image zooms to 2x and moves the tapped point to the centre.
			setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)
			setDoubleTapZoomScale(2.0f)
			setOnImageEventListener(ImageEventDispatcher(this@ImageViewerView, 17))
			// The image and the retry button share one listener class, and the Kind value picks
			// the behaviour: FULLSCREEN here, LOAD for retry.
			setOnClickListener(ImageViewerClickListener(this@ImageViewerView, ImageViewerClickListener.Kind.FULLSCREEN))
		}

		binding.toolbar.apply {
			setOnMenuItemClickListener(ImageViewerMenuListener(this@ImageViewerView))
		}

		binding.retryButton.apply {
			setOnClickListener(ImageViewerClickListener(this@ImageViewerView, ImageViewerClickListener.Kind.LOAD))
		}
	}

	override val lifecycle: Lifecycle
		get() = lifecycleRegistry.lifecycle

	/**
	 * The job may be null, but the scope is always cancelled, so the presenter cannot launch new
	 * coroutines in that scope afterwards.
	 */
	override fun onRemove() {
		val presenter = this.presenter
		presenter.job?.cancel(null)
		presenter.scope.cancel()

		Y3_2.b(context).window.run {
			// Clears the exclusion set in onResume. The property only exists from API 29 (Q).
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				decorView.systemGestureExclusionRects = emptyList()
			}
		}
	}

	/**
	 * The getGlobalVisibleRect call here resolves to this view, not the window. Its visible area
	 * becomes the system gesture exclusion region, so the system does not treat edge swipes over
	 * the viewer as its own gestures.
	 */
	override fun onResume() {
		Y3_2.b(context).window.run {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				decorView.systemGestureExclusionRects = d_2.d(Rect().also { getGlobalVisibleRect(it) })
			}
		}

		if (orientationHelper.isAutoRotateEnabled) {
			orientationHelper.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
		}

		if (orientationHelper.canDetectOrientation()) {
			orientationHelper.enable()
		}

		val presenter = this.presenter
		// The view is reattached on every resume. A load starts only when none is in progress, so
		// a resume during a load does not restart it.
		presenter.view = this

		if (!presenter.loading) {
			presenter.onRetry()
		}
	}

	override fun onEnter() {
	}

	/**
	 * The activity is returned to portrait, and portrait is also written into orientationFlow,
	 * after the orientation listener stops.
	 */
	override fun onExit() {
		fullscreenHelper.restore()

		orientationHelper.disable()
		orientationHelper.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		orientationHelper.orientationFlow.value = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
	}

	override fun onPause() {
	}

	/**
	 * There is nothing to prepare, so this returns Unit at once.
	 */
	override suspend fun prepare(): Any? = Unit

	/**
	 * The dialog uses the error alert theme and has an ok button with no listener attached.
	 */
	fun showMessage(message: CharSequence) {
		val builder = AlertDialogBuilder(ContextThemeWrapper(context, R.style.Theme_App_AlertDialog_Error), 0)
		builder.setMessage(message)
		H_2.A(builder, R.string.ok, null, "setPositiveButton(textId, null)").show()
	}

	/**
	 * While continueSettling(true) reports that the drag is still moving, another frame is
	 * requested. When it returns false, the settle has finished and redrawing stops.
	 */
	override fun computeScroll() {
		swipeHelper.apply {
			if ((x as ViewDragHelper).continueSettling(true)) {
				(v as ViewGroup).postInvalidateOnAnimation()
			}
		}
	}

	/**
	 * An IllegalArgumentException from the drag helper is logged and treated as not intercepting,
	 * so the event goes on to the children.
	 */
	override fun onInterceptTouchEvent(event: MotionEvent) = try {
		(swipeHelper.x as ViewDragHelper).shouldInterceptTouchEvent(event)
	} catch (e: IllegalArgumentException) {
		Log.e(
			"SwipeHelper",
			"Illegal argument exception mostly caused by error in drag " +
					"helper simular with https://issuetracker.google.com/issues/36931456",
			e
		)
		false
	}

	/**
	 * This returns true for every event, so the view keeps receiving the rest of a gesture after
	 * ACTION_DOWN.
	 */
	override fun onTouchEvent(event: MotionEvent): Boolean {
		swipeHelper.P(event)
		return true
	}

	/**
	 * Both decoder factories are set before setImage, so the load started by setImage uses them.
	 */
	fun setImageUrl(imageUrl: String) {
		binding.image.apply {
			setRegionDecoderFactory(ImageDecoderFactory(this@ImageViewerView, ImageDecoderFactory.Kind.VIEW))
			setBitmapDecoderFactory(ImageDecoderFactory(imageUrl, ImageDecoderFactory.Kind.URL))
			setImage(ImageSources.uri(imageUrl))
		}
	}

	/**
	 * The findItem result is null-checked, so this does nothing once setSaveButtonVisible(false)
	 * has cleared the menu.
	 */
	fun setSaveButtonEnabled(enabled: Boolean) {
		binding.toolbar.menu.findItem(R.id.saveImage)?.isEnabled = enabled
	}

	/**
	 * Hiding clears the whole menu, which removes the share item along with the save item.
	 */
	fun setSaveButtonVisible(visible: Boolean) {
		if (visible) {
			binding.toolbar.inflateMenuResource(R.menu.menu_image_viewer)
		} else {
			binding.toolbar.menu.clear()
		}
	}

	fun setShareButtonEnabled(enabled: Boolean) {
		binding.toolbar.menu.findItem(R.id.shareImage).isEnabled = enabled
	}

	fun setTitle(title: String) {
		binding.toolbar.setTitle(title)
	}
}
