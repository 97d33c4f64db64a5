/*
 * Runs one of many unrelated jobs, and type picks the job. target and payload carry whatever
 * objects that job casts them to, so each constructor call must pair a type with objects of the
 * matching classes, or run fails with ClassCastException. The jobs include GL surface work and
 * teardown, quitting a Looper, removing a draw listener on the main thread, serial task execution,
 * completing a TaskCompletionSource from a Callable, draining a ReferenceQueue, calling subscriber
 * functions, image loads, and measurement service calls covering screen reports, consent, session
 * ids and triggers. Each run call performs exactly one job and returns.
 */
package app.measurement;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.syrefen.downloader.CoroutineUtils;
import com.syrefen.ui.widget.ImageViews;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzin;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;

import app.dispatch.ListenerConsumer;
import app.dispatch3.ListenerHolder;
import app.gallery.ui.AlbumHolder;
import app.media.PlayerWrapper;
import checks.Checks;
import databinding.AlbumBinding;
import databinding.ItemBinding;
import decoding.DecoderState;
import fonts.TypefaceListener;
import gl.GlTexture;
import refs.TrackedReference;
import render.CacheEntry;
import render.EglSurface;
import render.GlRenderer;
import render.MappedTextureCache;
import render.RenderPipeline;
import render.TextureCache;
import serial.SerialRunner;
import threading.ThreadChecks;
import threads.WorkerThreadFactory;
import viewtracking.DrawListener;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class TaskRunner2 implements Runnable {
    public final int type;

    /**
     * Meaning depends on type: for example a Runnable in the default case, a CountDownLatch in
     * case 20, and a Callable in case 17.
     */
    public Object target;
    /**
     * Meaning depends on type: for example a GlRenderer in the default case and case 20, and a
     * TaskCompletionSource in case 17.
     */
    public Object payload;

    public TaskRunner2(final int type) {
        this.type = type;
    }

    /**
     * The argument order here is (type, payload, target), unlike the four-argument constructors,
     * which take target before payload.
     */
    public TaskRunner2(final int type, final Object payload, final Object target) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Only target, payload and type are stored. The image to load into is later taken from the
     * binding held in target.
     */
    public TaskRunner2(final ImageView imageView, final Object target, final String payload, final int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Takes target before payload, the reverse of the three-argument constructor.
     */
    public TaskRunner2(final int type, final Object target, final Object payload, final boolean marker) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Any type without its own case lands here, including values above 21. When the
            // renderer has a surface, it is bound and activated so the target Runnable runs with
            // it current; without a surface, the Runnable still runs.
            default: {
                final GlRenderer renderer = (GlRenderer)this.payload;
                final EglSurface surface = renderer.surface;
                if (surface != null) {
                    surface.bind();
                    renderer.surface.activate();
                }
                ((Runnable)this.target).run();
                return;
            }
            case 21: {
                ((Looper)this.target).quit();
                return;
            }
            // Tears down the renderer in a fixed order: cached textures, pipeline textures, the
            // output texture, and then the surface. The latch is counted down only at the end, so
            // a thread waiting on it resumes only after all GL objects are released.
            case 20: {
                final GlRenderer renderer = (GlRenderer)this.payload;
                final TextureCache textureCache = renderer.textureCache;
                if (textureCache != null) {
                    final IdentityHashMap entries = ((MappedTextureCache)textureCache).entries;
                    for (final CacheEntry entry : (Collection<CacheEntry>)entries.values()) {
                        entry.texture.release();
                    }
                    // The map is cleared and the cache set to null after each entry is released,
                    // so a later teardown skips this step.
                    entries.clear();
                    renderer.textureCache = null;
                }
                final RenderPipeline pipeline = renderer.pipeline;
                final com.google.android.gms.internal.location.b_2 textures = pipeline.textures;
                textures.v = null;
                final int[] textureIds = (int[])textures.w;
                if (textureIds != null) {
                    // Deletes three names starting at index 0, so the array stored in w must hold
                    // at least three ids.
                    GLES20.glDeleteTextures(3, textureIds, 0);
                    textures.w = null;
                }
                pipeline.frame = null;
                final GlTexture outputTexture = pipeline.outputTexture;
                final int outputId = outputTexture.id;
                // Texture name 0 is GL's reserved "no texture" name, so it is skipped rather than
                // deleted.
                if (outputId != 0) {
                    GLES20.glDeleteTextures(1, new int[]{outputId}, 0);
                }
                final EglSurface surface = renderer.surface;
                if (surface != null) {
                    // The surface is bound before destroy, and the field is set to null so a later
                    // default-case run skips bind and activate.
                    surface.bind();
                    renderer.surface.destroy();
                    renderer.surface = null;
                }
                ((CountDownLatch)this.target).countDown();
                return;
            }
            case 19: {
                final DecoderState state = DecoderState.getInstance();
                // This job must run on the main thread, because it touches the view tree observer
                // and fails the assertion elsewhere.
                ThreadChecks.assertMainThread();
                state.frameDrawn.set(true);
                ((DrawListener)this.payload).state.done = true;
                final View view = ((DrawListener)this.payload).view;
                final DrawListener listener = (DrawListener)this.target;
                view.getViewTreeObserver().removeOnDrawListener(listener);
                ((DrawListener)this.payload).state.listeners.clear();
                return;
            }
            case 18: {
                final SerialRunner runner = (SerialRunner)this.target;
                // getAndSet records this thread and the check requires the previous value to be
                // null, so two threads entering the same runner at once fail here instead of
                // overlapping.
                Checks.check((Thread)((AtomicReference)runner.activeThread).getAndSet(Thread.currentThread()) == null);
                final Runnable task = (Runnable)this.payload;
                try {
                    task.run();
                }
                catch (final Throwable t) {
                    // On failure, the active thread is cleared and onTaskDone runs before the
                    // rethrow. An exception from that cleanup is added as suppressed, so the
                    // task's own exception stays the one thrown.
                    try {
                        ((AtomicReference)runner.activeThread).set(null);
                        runner.onTaskDone();
                    }
                    catch (final Throwable t2) {
                        t.addSuppressed(t2);
                    }
                    throw t;
                }
                ((AtomicReference)runner.activeThread).set(null);
                runner.onTaskDone();
                return;
            }
            case 17: {
                final Callable callable = (Callable)this.target;
                final TaskCompletionSource source = (TaskCompletionSource)this.payload;
                final Object result;
                try {
                    // An MlKitException goes to the source unchanged, and any other Exception is
                    // wrapped in a new MlKitException. A Throwable that is not an Exception is not
                    // caught and leaves the source incomplete.
                    result = callable.call();
                }
                catch (final MlKitException e) {
                    source.setException(e);
                    return;
                }
                catch (final Exception e) {
                    source.setException(new MlKitException("Internal error has occurred when executing ML Kit tasks", e));
                    return;
                }
                source.setResult(result);
                return;
            }
            case 16: {
                final ReferenceQueue queue = (ReferenceQueue)this.target;
                // Loops while the payload set is non-empty. queue.remove blocks until a reference
                // is enqueued, and interrupts are swallowed, so only an empty set ends the loop.
                while (!((Set)this.payload).isEmpty()) {
                    try {
                        final TrackedReference reference = (TrackedReference)queue.remove();
                        // A reference already gone from its registry is skipped without clear.
                        // Only one that this call actually removed is cleared.
                        if (!reference.registry.remove(reference)) {
                            continue;
                        }
                        reference.clear();
                    }
                    catch (final InterruptedException e) {
                        // keep waiting while references remain
                    }
                }
                return;
            }
            case 15: {
                final ru.brisarex.geo.mapssdk.eventbus.a_2 eventBus = (ru.brisarex.geo.mapssdk.eventbus.a_2)this.target;
                // Old subscribers are removed and new ones added before the loop, so the payload
                // reaches the updated subscribers list. Afterwards this runnable removes itself
                // from runnableList.
                ru.brisarex.geo.mapssdk.eventbus.a_2._access$removeOldSubscribers(eventBus);
                ru.brisarex.geo.mapssdk.eventbus.a_2._access$addNewSubscribers(eventBus);
                for (final Iterator iterator = ((Iterable)eventBus.subscribers).iterator(); iterator.hasNext();) {
                    final Function1 function = (Function1)iterator.next();
                    function.invoke(this.payload);
                }
                eventBus.runnableList.remove(this);
                return;
            }
            case 14: {
                CoroutineUtils.intercepted((kotlin.coroutines.Continuation)this.target).resumeWith(kotlin.b_2.a((Throwable)this.payload));
                return;
            }
            case 13: {
                final WorkerThreadFactory gide = (WorkerThreadFactory)this.payload;
                // With strictNetwork set, any network access on this thread kills the process
                // under the installed StrictMode policy.
                if (gide.strictNetwork) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable)this.target).run();
                    return;
                }
                catch (final Throwable t) {
                    // Priority 6 is Log.ERROR. The throwable is logged only when that level is
                    // loggable for the tag, and it is never rethrown, so the executing thread
                    // keeps running.
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                    }
                    return;
                }
            }
            case 12: {
                // The requested height is the image view's current height, which is 0 if the view
                // has not been laid out yet.
                ImageViews.loadImage(((AlbumBinding)((AlbumHolder)this.target).binding).image, (String)this.payload, Integer.valueOf(2131232088), null, true, false, false, 0, ((AlbumBinding)((AlbumHolder)this.target).binding).image.getHeight(), false, null, null, 7564);
                return;
            }
            case 11: {
                ImageViews.loadImage(((ItemBinding)this.target).image, (String)this.payload, Integer.valueOf(2131232090), null, true, false, false, 0, ((ItemBinding)this.target).image.getHeight(), false, null, null, 7564);
                return;
            }
            case 10: {
                ((ListenerConsumer)this.target).accept(this.payload);
                return;
            }
            case 9: {
                final TypefaceListener listener = (TypefaceListener)((ListenerHolder)this.target).listener;
                // A holder whose listener has been set to null drops the typeface silently.
                if (listener != null) {
                    listener.onTypefaceReady((Typeface)this.payload);
                }
                return;
            }
            case 8: {
                final com.google.android.gms.measurement.internal.b_2 scheduler = (com.google.android.gms.measurement.internal.b_2)this.target;
                scheduler.W();
                scheduler.zzl().verifyThread();
                // The pending list is created on first use, and then the payload Runnable is
                // appended to it.
                if (scheduler.J == null) {
                    scheduler.J = new ArrayList<>();
                }
                scheduler.J.add((Runnable)this.payload);
                scheduler.Y();
                return;
            }
            case 7: {
                final ServiceClient client = ((ServiceConnector)this.payload).client;
                client.verifyThread();
                // Acts only while a service is still recorded, so a repeated disconnect notice
                // neither logs nor restarts again.
                if (client.service != null) {
                    client.service = null;
                    client.zzj().verbose.logWith((ComponentName)this.target, "Disconnected from device MeasurementService");
                    client.verifyThread();
                    client.restartConnection();
                }
                return;
            }
            case 6: {
                final ServiceClient client = (ServiceClient)this.payload;
                final RemoteService service = client.service;
                // With no connected service, the screen report is dropped after an error log.
                if (service == null) {
                    client.zzj().error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    final ScreenInfo screen = (ScreenInfo)this.target;
                    if (screen == null) {
                        // A null ScreenInfo is reported as screen id 0 with null name and class.
                        service.sendCurrentScreen(0L, null, null, ((MeasurementHost)client.target).context.getPackageName());
                    }
                    else {
                        service.sendCurrentScreen(screen.screenId, screen.screenName, screen.screenClass, ((MeasurementHost)client.target).context.getPackageName());
                    }
                    // Reached only after sendCurrentScreen returns; a RemoteException skips
                    // markActive.
                    client.markActive();
                    return;
                }
                catch (final RemoteException ex) {
                    client.zzj().error.logWith(ex, "Failed to send current screen to the service");
                    return;
                }
            }
            case 5: {
                ((AnalyticsApi)this.target).setEnabled((Boolean)this.payload, true);
                return;
            }
            case 4: {
                final PlayerWrapper playerWrapper = (AnalyticsApi)this.target;
                final CacheStore cacheStore = playerWrapper.getCacheStore();
                // The stored settings are read from preferences under "dma_consent_settings" and
                // compared with the payload by source.
                cacheStore.verifyThread();
                cacheStore.verifyThread();
                final String s = "dma_consent_settings";
                final ConsentSettings current = ConsentSettings.parse(cacheStore.getPreferences().getString(s, (String)null));
                final ConsentSettings proposed = (ConsentSettings)this.payload;
                final int currentSource = current.source;
                final int proposedSource = proposed.source;
                // The proposal is written only when ConsentRules.canReplace accepts its source
                // over the stored one; otherwise it is logged as ignored and nothing changes.
                if (ConsentRules.canReplace(proposedSource, currentSource)) {
                    final SharedPreferences.Editor edit = cacheStore.getPreferences().edit();
                    edit.putString(s, proposed.serialized);
                    edit.apply();
                    playerWrapper.zzj().verbose.logWith(proposed, "Setting DMA consent(FE)");
                    final MeasurementHost host = (MeasurementHost)playerWrapper.target;
                    final ServiceClient client = host.getServiceClient();
                    client.verifyThread();
                    client.verifyInitialized();
                    // With a remote service whose version is below 241200, for example 241199,
                    // consent is pushed with updateConsent(false). Without a remote service, or at
                    // 241200 and above, a ServiceTask(0) is posted instead.
                    if (!client.usesRemoteService() || client.getUtils().getServiceVersion() >= 241200) {
                        final ServiceClient consentClient = host.getServiceClient();
                        consentClient.verifyThread();
                        consentClient.verifyInitialized();
                        final ServiceTask task = new ServiceTask(0);
                        task.client = consentClient;
                        consentClient.post(task);
                        return;
                    }
                    host.getServiceClient().updateConsent(false);
                    return;
                }
                final Logger logger = playerWrapper.zzj();
                final Integer source = proposedSource;
                logger.info.logWith(source, "Lower precedence consent source ignored, proposed source");
                return;
            }
            case 3: {
                final AnalyticsApi api = (AnalyticsApi)this.target;
                final PlayerWrapper component = api.getSessionComponent();
                Long value;
                // No session id is read without analytics storage consent; the callback then
                // receives null.
                if (!component.getCacheStore().getConsentSettings().isGranted(zzin.zza.ANALYTICS_STORAGE)) {
                    component.zzj().debug.log("Analytics storage consent denied; will not get session id");
                    value = null;
                }
                else {
                    final CacheStore cacheStore = component.getCacheStore();
                    // A stored id is used only when the session has not timed out at the current
                    // time and the id is nonzero. An id of 0 counts as absent, and the callback
                    // gets null.
                    if (!cacheStore.hasTimedOut(System.currentTimeMillis()) && component.getCacheStore().sessionIdPref.getLong() != 0L) {
                        value = component.getCacheStore().sessionIdPref.getLong();
                    }
                    else {
                        value = null;
                    }
                }
                final MeasurementHost host = (MeasurementHost)api.target;
                final com.google.android.gms.internal.measurement.S_2 callback = (com.google.android.gms.internal.measurement.S_2)this.payload;
                if (value != null) {
                    final CallbackHelper helper = host.callbackHelper;
                    MeasurementHost.checkCallbackHelper(helper);
                    helper.sendLong(callback, value);
                }
                else {
                    try {
                        // Only the null path catches RemoteException here; the non-null value goes
                        // through the callback helper's sendLong.
                        callback.f(null);
                    }
                    catch (final RemoteException ex) {
                        final Logger logger = host.logger;
                        MeasurementHost.checkLogger(logger);
                        logger.error.logWith(ex, "getSessionId failed with exception");
                    }
                }
                return;
            }
            case 2: {
                final MeasurementHost host = (MeasurementHost)((AnalyticsApi)this.target).target;
                final AppInfo appInfo = host.getAppInfo();
                final String previous = appInfo.lastValue;
                final String value = (String)this.payload;
                int changed = 0;
                // A reset happens only when an earlier value existed and differs. null→"a" stores
                // without reset, "a"→"b" resets, and "a"→"a" does nothing beyond the store.
                if (previous != null && !previous.equals(value)) {
                    changed = 1;
                }
                appInfo.lastValue = value;
                if (changed != 0) {
                    host.getAppInfo().reset();
                }
                return;
            }
            case 1: {
                final AnalyticsApi api = ((AppMeasurementDynamiteService)this.payload).a.analyticsApi;
                MeasurementHost.checkApi(api);
                final com.vk.api.sdk.utils.i_2 interceptor = (com.vk.api.sdk.utils.i_2)this.target;
                api.verifyThread();
                api.verifyInitialized();
                final com.vk.api.sdk.utils.i_2 current = api.eventInterceptor;
                // Setting the same interceptor again, or setting one when none is present, passes.
                // Replacing a different existing interceptor fails checkState.
                if (interceptor != current) {
                    Checks.checkState("EventInterceptor already set.", current == null);
                }
                api.eventInterceptor = interceptor;
                return;
            }
            case 0: {
                final AnalyticsApi api = (AnalyticsApi)this.target;
                api.verifyThread();
                // Below API 30 the payload list is ignored, and nothing is added or flushed.
                if (Build.VERSION.SDK_INT >= 30) {
                    final SparseArray recordedTimes = api.getCacheStore().getRecordedTimes();
                    // With a recorded time of 100 for an id, an entry stamped 100 is skipped and
                    // one stamped 101 is queued. An id with no recorded time is always queued.
                    for (final TriggerEntry entry : (List<TriggerEntry>)this.payload) {
                        // entries not newer than the recorded time for their id are skipped
                        if (recordedTimes.contains(entry.id) && (Long)recordedTimes.get(entry.id) >= entry.timestamp) {
                            continue;
                        }
                        api.getPendingTriggers().add(entry);
                    }
                    // Runs once after the loop, even when every entry was skipped.
                    api.flushPendingTriggers();
                }
                return;
            }
        }
    }
}
