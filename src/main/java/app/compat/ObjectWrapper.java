/*
 * Tagged holder that adapts one wrapped object to many unrelated callback interfaces. Each
 * interface method casts value to the single type it expects, so a given instance only works with
 * the methods that match what it was built with. Calling any other method throws
 * ClassCastException. Only build and the int constructor branch on kind, and every other method
 * ignores it.
 */
package app.compat;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.hardware.camera2.CameraDevice;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;
import android.view.accessibility.AccessibilityNodeInfo;

import com.syrefen.db.ColumnAdapter;
import com.syrefen.db.DatabaseAdapters;

import app.measurement.ComponentFactory;
import measurement.MeasurementConfig;
import app.measurement.ServiceComponent;
import measurement.Validator;
import app.media2.DummyAdapter;
import util.SurfaceChecks;
import futures.AnalyticsInitializer;

import io.sentry.DataCategory;
import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.clientreport.ClientReportKey;
import io.sentry.clientreport.DiscardReason;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLong;

import androidx.camera.camera2.internal.CaptureSession;

import source.BufferSource;
import loader.DataSource2;
import loader.FetchCallback;
import loader.FetchRequest;
import loader.ModelLoader;
import loader.ResourceLoader;
import video.FrameEvent;
import video.SurfaceListener;
import video.VideoSink;
import events.HandlerHolder;
import network.ResponseHandler;
import cache.MemoryCache;
import engine.EngineParams;
import packages.PackageManagerLookup;
import packages.PackageManagerWrapper;
import provider.ContextProvider;
import provider.ContextWrapper2;
import camera.CameraDeviceCompatApi24;
import camera.CameraDeviceCompatApi28;
import executor.HandlerExecutor;
import storage.EventsBackend;
import buffer.RecycledBuffer;

public final class ObjectWrapper implements BufferSource, io.sentry.G0_2, ResponseHandler, Validator, SurfaceListener,
        DataSource2, FetchCallback, retrofit2.g_2, com.bumptech.glide.load.data.g_2, AnalyticsInitializer,
        ContextProvider {
    /**
     * Tag set by the constructor. Values seen here include 1, 5, 7, 9, 12, 14 and 16, and other
     * values reach the default branches.
     */
    public final int kind;
    /**
     * The wrapped object. Its runtime type, not kind, decides which methods can run without a cast
     * failure.
     */
    public final Object value;

    public ObjectWrapper(Object target, int type) {
        kind = type;
        value = target;
    }

    /**
     * The parameter order differs from obtain, which takes hierarchical before selectionMode.
     * Callers pass selectionMode third and it is reordered here.
     */
    public static ObjectWrapper createCollectionInfo(int rowCount, int columnCount, int selectionMode,
            boolean hierarchical) {
        return new ObjectWrapper(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode), 12);
    }

    @Override
    public void handleResponse(String key, int status, IOException error, byte[] data, Map headers) {
        ((com.google.android.gms.measurement.internal.b_2) value).m(key, status, error, data, headers);
    }

    @Override
    public Object b() {
        ByteBuffer byteBuffer = (ByteBuffer) value;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    @Override
    public ModelLoader build(FetchRequest fetchRequest) {
        // With kind 9, value must be an AssetManager, and this wrapper is passed along as the
        // third argument. Any other kind expects a Resources value and chains to the request's
        // Uri-to-InputStream loader.
        switch (kind) {
            case 9:
                AssetManager assetManager = (AssetManager) value;
                return new ResourceLoader(0, assetManager, this);
            default:
                ModelLoader uriLoader = fetchRequest.getLoader(Uri.class, InputStream.class);
                Resources resources = (Resources) value;
                return new ResourceLoader(resources, uriLoader);
        }
    }

    @Override
    public boolean isValid(String path, ILogger logger) {
        return com.google.android.gms.internal.mlkit_vision_barcode.O_2.b(path, logger);
    }

    @Override
    public void cleanup() {
    }

    @Override
    public Object create() {
        EngineParams engineParams = (EngineParams) value;
        return new com.bumptech.glide.load.engine.a_2((MemoryCache) engineParams.cache,
                (com.google.common.reflect.m_2) engineParams.key);
    }

    @Override
    public void onSurface() {
        VideoSink videoSink = (VideoSink) value;
        SurfaceChecks.requireValid(videoSink.outputSurface);
        Surface surface = videoSink.outputSurface;
        HandlerHolder handlerHolder = videoSink.handlerHolder;
        Handler handler = handlerHolder.handler;
        if (handler != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            handler.post(new FrameEvent(0, elapsedRealtime, handlerHolder, surface));
        }
        videoSink.firstFrameReported = true;
    }

    @Override
    public com.bumptech.glide.load.data.e_2 createFetcher(AssetManager assetManager, String path) {
        return new com.bumptech.glide.load.data.k_2(assetManager, path, 1);
    }

    @Override
    public void onFrameRendered() {
        ((VideoSink) value).notifyState(0, 1);
    }

    @Override
    public Object get() {
        Context context = (Context) ((ContextWrapper2) value).context;
        int version = Integer.valueOf(EventsBackend.version);
        return new EventsBackend(context, "com.google.android.datatransport.events", version);
    }

    public RecycledBuffer acquire() {
        // The poll runs under the deque's own lock. An empty pool yields a freshly allocated
        // buffer, so the result is never null.
        RecycledBuffer recycledBuffer;
        synchronized (((ArrayDeque) value)) {
            recycledBuffer = (RecycledBuffer) ((ArrayDeque) value).poll();
        }
        return recycledBuffer == null ? new RecycledBuffer() : recycledBuffer;
    }

    public void release(RecycledBuffer recycledBuffer) {
        // The size check and offer share one lock, so concurrent releases cannot push the pool
        // past 10. Once the pool holds 10, buffers are dropped for garbage collection. A buffer
        // released twice is queued twice.
        synchronized (((ArrayDeque) value)) {
            if (((ArrayDeque) value).size() < 10) {
                ((ArrayDeque) value).offer(recycledBuffer);
            }
        }
    }

    public ObjectWrapper(int type) {
        // Kind 7 builds the empty buffer pool used by acquire and release. Every other kind builds
        // the fixed table of client-report counters.
        this.kind = type;
        switch (type) {
            case 7:
                value = new ArrayDeque();
                return;
            default:
                // Builds one counter per pair of discard reason and data category, each starting
                // at 0, so the entry count is reasons times categories.
                ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
                for (DiscardReason discardReason : DiscardReason.values()) {
                    for (DataCategory dataCategory : DataCategory.values()) {
                        concurrentHashMap.put(new ClientReportKey(discardReason.getReason(), dataCategory.getCategory()), new AtomicLong(0L));
                    }
                }
                // The map is read-only and its keys are fixed here, so counts can only change by
                // updating the AtomicLong values in place.
                value = Collections.unmodifiableMap(concurrentHashMap);
                return;
        }
    }

    @Override
    public io.sentry.F0_2 j(io.sentry.x_2 hub, SentryOptions sentryOptions) {
        com.google.android.gms.internal.mlkit_vision_common.A4_2.b(hub, "Hub is required");
        com.google.android.gms.internal.mlkit_vision_common.A4_2.b(sentryOptions, "SentryOptions is required");
        String outboxPath = ((io.sentry.android.core.k_2) value).u.getOutboxPath();
        // Returns null after logging when the outbox path is missing or fails the same O_2.b check
        // used by isValid. Otherwise it builds a sender from the hub and the options' reader,
        // serializer, logger, flush timeout and queue size, and watches that directory.
        if (outboxPath == null
                || !com.google.android.gms.internal.mlkit_vision_barcode.O_2.b(outboxPath, sentryOptions.getLogger())) {
            sentryOptions.getLogger().m(SentryLevel.ERROR, "No outbox dir path is defined in options.");
            return null;
        }
        io.sentry.s0_2 envelopeSender = new io.sentry.s0_2(hub, sentryOptions.getEnvelopeReader(), sentryOptions.getSerializer(), sentryOptions.getLogger(), sentryOptions.getFlushTimeoutMillis(), sentryOptions.getMaxQueueSize());
        ILogger logger = sentryOptions.getLogger();
        File file = new File(outboxPath);
        return new io.sentry.F0_2(logger, outboxPath, envelopeSender, file);
    }

    /**
     * Returns true only when the installed version code of the store package is at least the
     * threshold. A missing package manager and any exception both log through the component's
     * error log and return false.
     */
    public boolean isPlayStoreCompatible() {
        ComponentFactory componentFactory = (ComponentFactory) value;
        try {
            PackageManagerWrapper packageManagerWrapper = PackageManagerLookup.get(componentFactory.context);
            if (packageManagerWrapper == null) {
                ServiceComponent serviceComponent = componentFactory.component;
                // ensureInitialized runs before errorLog is read, on both failure paths.
                ComponentFactory.ensureInitialized(serviceComponent);
                serviceComponent.errorLog.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            return packageManagerWrapper.getPackageInfo(128, "com.android.vending").versionCode >= 80837300;
        } catch (Exception e) {
            ServiceComponent serviceComponent2 = componentFactory.component;
            ComponentFactory.ensureInitialized(serviceComponent2);
            serviceComponent2.errorLog.logException(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
    }

    public ObjectWrapper(DummyAdapter dummyAdapter) {
        // Kind 1 marks a wrapper around a DummyAdapter.
        this.kind = 1;
        ColumnAdapter columnAdapter = DatabaseAdapters.startAdapter;
        value = dummyAdapter;
    }

    @Override
    public void l(retrofit2.d_2 call, Throwable error) {
        io.sentry.android.core.internal.util.h_2.q((retrofit2.h_2) value, error);
    }

    @Override
    public void m(retrofit2.d_2 call, retrofit2.M_2 response) {
        io.sentry.android.core.internal.util.h_2.s((retrofit2.h_2) value, response);
    }

    @Override
    public void onFailure(Throwable error) {
        // The state check and cleanup run under the session's lock.
        synchronized (((CaptureSession) value).a) {
            CaptureSession captureSession = (CaptureSession) value;
            // d.u() runs for every failure, before the state check.
            captureSession.d.u();
            int ordinal = captureSession.i.ordinal();
            // Only state ordinals 3, 5 or 6 trigger logging and c(). A CancellationException is
            // never treated as a failed open.
            if ((ordinal == 3 || ordinal == 5 || ordinal == 6) && !(error instanceof CancellationException)) {
                kotlin.collections.A_2.x("CaptureSession", "Opening session with fail " + ((CaptureSession) value).i, error);
                ((CaptureSession) value).c();
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        Void ignored = (Void) result;
    }

    public ObjectWrapper(com.squareup.moshi.L_2 moshi, MeasurementConfig config) {
        // The config argument is not stored, so only the Moshi instance is wrapped.
        this.kind = 14;
        value = moshi;
    }

    public ObjectWrapper(com.google.android.gms.measurement.internal.b_2 dispatcher) {
        this.kind = 5;
        // Stores the dispatcher's F field, not the dispatcher itself.
        value = dispatcher.F;
    }

    public ObjectWrapper(CameraDevice cameraDevice, Handler handler) {
        int cameraKind = 16;
        this.kind = cameraKind;
        // On API 28 and up, a null camera device throws at requireNonNull and the handler is not
        // used. Levels 24 to 27, and older releases through b_2, run callbacks through an executor
        // built on the given handler.
        if (Build.VERSION.SDK_INT >= 28) {
            value = new CameraDeviceCompatApi28(Objects.requireNonNull(cameraDevice), null);
        } else if (Build.VERSION.SDK_INT >= 24) {
            value = new CameraDeviceCompatApi24(cameraDevice, new HandlerExecutor(handler));
        } else {
            value = new com.google.android.gms.internal.location.b_2(cameraDevice, new HandlerExecutor(handler));
        }
    }
}
