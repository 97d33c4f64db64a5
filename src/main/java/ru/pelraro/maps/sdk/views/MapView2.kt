/*
 * Hosts the map as a FrameLayout that stacks a web-view map delegate under a watermark image. The
 * constructor builds the delegate from a fresh DepsContainer, takes the container's controller
 * (creating one around the delegate if absent), and positions the watermark from the SDK's logo
 * settings. Window attach and detach drive the delegate's lifecycle: on the first attach, onCreate
 * receives a MapInitializer that later sets mapEventBinder and fires mapReadyCallback, and every
 * attach resumes the delegate, while every detach pauses and destroys it.
 */
package ru.pelraro.maps.sdk.views

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import config.ErrorResponseMapper
import config.LinkTextImageItem
import config.MapAssetsIngester
import config.SendMessageParams
import config.WebViewSettings
import json.JsonConfig
import ru.brisarex.geo.mapssdk.MapController as StreamAdapter
import java.lang.ref.WeakReference
import ru.brisarex.geo.mapssdk.DepsContainer
import ru.brisarex.geo.mapssdk.LogoAlignments
import ru.brisarex.geo.mapssdk.MapContainer
import ru.brisarex.geo.mapssdk.MapsSdk
import ru.brisarex.geo.mapssdk.currentlocation.marker.CurrentLocationMarker
import ru.brisarex.geo.mapssdk.map.webview.JsonCircleSourceAdapter
import ru.brisarex.geo.mapssdk.map.webview.JsonFillLayerAdapter
import ru.brisarex.geo.mapssdk.map.webview.JsonGeojsonSourceAdapter
import ru.brisarex.geo.mapssdk.map.webview.JsonLineLayerAdapter
import ru.brisarex.geo.mapssdk.map.webview.JsonPolylineSourceAdapter
import ru.brisarex.geo.mapssdk.map.webview.MapWebViewDelegate
import ru.pelraro.maps.sdk.MapEventBinder
import com.syrefen.R

public class MapView2 @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context), MapContainer {
    /**
     * Each view creates its own DepsContainer; the event buses, settings, error dispatcher and
     * controller slot used below all come from it.
     */
    internal val depsContainer = DepsContainer()
    public val mapController: StreamAdapter

    init {
        // This and secondaryHandlerFactory are separate WebViewSettings over the same event bus,
        // passed in different argument positions of the delegate constructor.
        val handlerFactory = WebViewSettings(depsContainer.mapEventBus)
        val mapEventBus = depsContainer.mapEventBus
        val mapSettings = depsContainer.mapSettings
        WeakReference(context)
        val objectPool = MapAssetsIngester()
        val errorDispatcher = depsContainer.errorDispatcher
        DepsContainer.moshi
        val objectCache = ErrorResponseMapper()
        val moshiBuilder = DepsContainer.moshi.newBuilder()
        moshiBuilder.add(JsonPolylineSourceAdapter())
        moshiBuilder.add(JsonGeojsonSourceAdapter())
        moshiBuilder.add(JsonCircleSourceAdapter())
        moshiBuilder.add(JsonLineLayerAdapter())
        moshiBuilder.add(JsonFillLayerAdapter())
        moshiBuilder.build()
        val secondaryHandlerFactory = WebViewSettings(mapEventBus)
        val assetProvider = depsContainer.createAssetProvider(context)
        val moshi = DepsContainer.moshi
        WeakReference(context)
        val objectWrapper = JsonConfig(moshi)
        DepsContainer.moshi
        val eventQueue = LinkTextImageItem()
        val valueHolder = SendMessageParams()
        // The delegate is itself the map's view: it is added as a child below, and every lifecycle
        // call goes through it.
        val delegate = MapWebViewDelegate(
            context,
            mapEventBus,
            mapSettings,
            objectPool,
            errorDispatcher,
            objectCache,
            secondaryHandlerFactory,
            assetProvider,
            handlerFactory,
            objectWrapper,
            eventQueue,
            valueHolder,
        )

        // Reuse the cached controller, creating it on first use.
        var controller = depsContainer.mapController
        // Only when the container has no controller does a new StreamAdapter get this delegate and
        // get stored back, so later reads of depsContainer.mapController return that same
        // instance.
        if (controller == null) {
            val locationEventBus = depsContainer.locationEventBus
            val orientationEventBus = depsContainer.orientationEventBus
            val controllerErrorDispatcher = depsContainer.errorDispatcher
            CurrentLocationMarker(
                depsContainer.overlayRenderer,
                depsContainer.locationEventBus,
                delegate,
                depsContainer.orientationEventBus,
            )
            controller = StreamAdapter()
            controller.mapDelegate = delegate
            depsContainer.mapController = controller
        }
        // If a controller already existed, its own mapDelegate, not the delegate built here, is
        // the one that lifecycle and binder calls reach.
        mapController = controller

        // These wrap-content params are replaced by the sized params passed to addView below.
        val watermark = WatermarkView(context, null).apply {
            setImageResource(R.drawable.watermark_tf)
            elevation = resources.getDimension(R.dimen.watermark_elevation)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // The delegate is added first, so the watermark added later draws above it in FrameLayout
        // order.
        addView(delegate)

        val watermarkParams = getWatermarkParams()
        // Width and height come from dimension resources; gravity and margins come from the logo
        // settings.
        val layoutParams = LayoutParams(
            resources.getDimension(R.dimen.watermark_width).toInt(),
            resources.getDimension(R.dimen.watermark_height).toInt(),
            watermarkParams.gravity,
        )
        layoutParams.setMargins(
            watermarkParams.left,
            watermarkParams.top,
            watermarkParams.right,
            watermarkParams.bottom,
        )

        addView(watermark, layoutParams)
    }

    /**
     * Maps the logo alignment to a corner gravity and adds the extra dp paddings, converted to
     * pixels, to a base margin from resources.
     */
    private fun getWatermarkParams(): WatermarkParams {
        val logoSettings = MapsSdk.getInstance().settings.logo
        // Any alignment other than the four listed throws NoWhenBranchMatchedException.
        val gravity = when (logoSettings.logoAlignment) {
            LogoAlignments.BottomEnd -> Gravity.END or Gravity.BOTTOM
            LogoAlignments.BottomStart -> Gravity.START or Gravity.BOTTOM
            LogoAlignments.TopEnd -> Gravity.END or Gravity.TOP
            LogoAlignments.TopStart -> Gravity.START or Gravity.TOP
            else -> throw NoWhenBranchMatchedException()
        }
        val margin = resources.getDimension(R.dimen.watermark_margin).toInt()
        val margins = logoSettings.logoAdditionalPaddings
        // Left and right share the horizontal padding, top and bottom the vertical one. With a
        // 16px base margin, horizontal 8.3 and density 2.0, left = 16 + (16.6).toInt() = 32.
        // Density comes from the system resources, not this view's context.
        val leftMargin = margin + (margins.horizontal * Resources.getSystem().displayMetrics.density).toInt()
        val rightMargin = margin + (margins.horizontal * Resources.getSystem().displayMetrics.density).toInt()
        val topMargin = margin + (margins.vertical * Resources.getSystem().displayMetrics.density).toInt()
        val bottomMargin = margin + (margins.vertical * Resources.getSystem().displayMetrics.density).toInt()
        return WatermarkParams(
            gravity = gravity,
            left = leftMargin,
            right = rightMargin,
            top = topMargin,
            bottom = bottomMargin
        )
    }

    /**
     * Stays null until MapInitializer runs and is never cleared here, so once it is set, later
     * attaches skip onCreate and only resume.
     */
    internal var mapEventBinder: MapEventBinder? = null

    /**
     * Must be set before MapInitializer runs to receive the binder; if it is null, the binder is
     * still stored but nobody is notified.
     */
    internal var mapReadyCallback: Function1<MapEventBinder, Unit>? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onCreate is requested on every attach until the initializer has set the binder; onResume
        // follows on every attach.
        if (null == mapEventBinder) {
            (mapController.mapDelegate as MapWebViewDelegate).onCreate(MapInitializer(this))
        }
        (mapController.mapDelegate as MapWebViewDelegate).onResume()
    }

    /**
     * The delegate is paused and then destroyed before the superclass detaches, each time the view
     * leaves the window.
     */
    override fun onDetachedFromWindow() {
        (mapController.mapDelegate as MapWebViewDelegate).onPause()
        (mapController.mapDelegate as MapWebViewDelegate).onDestroy()
        super.onDetachedFromWindow()
    }
}
