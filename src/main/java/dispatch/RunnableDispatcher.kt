/*
 * Wraps many unrelated deferred actions in one Runnable: a constructor stores an integer type and
 * an untyped target, and run() switches on the type, casts the target to the class that branch
 * expects and acts on it. The type and target must match, because a mismatched pair fails with a
 * ClassCastException only when run() executes, not at construction. Most branches are short
 * one-shot UI or task actions. Type 19 blocks, draining a reference queue until its thread is
 * interrupted. Type 22 builds and wires a chain of upload components in a fixed order. Any type
 * not handled explicitly treats the target as a timed wake lock.
 */
package dispatch

import app.adapter.DelegatingAdapter
import analytics.MeetingsModel
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.k1
import androidx.viewpager.widget.ViewPager
import binding.LocationItemBinding
import com.bumptech.glide.k_2
import com.syrefen.toolbar.Toolbar
import com.syrefen.view.fadeInWithDefaults
import com.google.android.gms.common.api.internal.D_2
import com.google.android.gms.common.api.internal.t_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.textfield.TextInputLayout
import com.google.common.reflect.m_2
import com.google.common.util.concurrent.w_2
import com.rd.PageIndicatorView
import compat.MenuListCallback
import app.compat.ObjectWrapper
import compat.PanelMenuOwner
import drawable.ToggleDrawable
import guard.Guard
import items.MessageWithAuthorItem
import java.io.IOException
import java.lang.ref.ReferenceQueue
import app.measurement.ComponentFactory
import app.measurement.DelayedTask
import app.measurement.DrawableLoaderFactory
import measurement.Flags
import app.measurement.HandlerService
import measurement.MessageRecord
import app.measurement.ServiceCallbackTask
import measurement.ServiceLink
import measurement.UploadProcessor
import measurement.UploadQueue
import measurement.UploadScheduler
import measurement.UploadState
import measurement.UploadStore
import menus.MenuBuilder
import power.TimedWakeLock
import refs.ReferenceEntry
import render.RenderUpdater
import status.ResultCode
import tasks.RefreshTask
import widget.DrawableStateView

/**
 * Runnable that performs one of several actions on [target], selected by [type].
 *
 * @param type    Selects the action to perform.
 * @property target  The object the action is performed on.
 */
class RunnableDispatcher(@JvmField val type: Int) : Runnable {

    /**
     * Stays null when only the primary constructor is used, and every branch of run() except 15
     * casts it, so it must be assigned before the runnable executes.
     */
    @JvmField
    var target : Any?=null

    /**
     * Creates a dispatcher for the given type and target.
     */
     constructor(target: Any?, type: Int) : this(type) {
        this.target=target
     }

    // The second argument is not used.
    constructor(target: ServiceLink, flag: Boolean) : this(20) {
        // Fixes the type at 20, so run() treats this target as a ServiceLink and calls into its
        // service.
        this.target = target
    }

    // The second argument is not used.
    constructor(target: com.google.android.gms.measurement.internal.b_2, factory: DrawableLoaderFactory) : this(22) {
        // Fixes the type at 22, the branch that builds the upload components on this target.
        this.target = target
    }

    override fun run() {
        @Suppress("UNCHECKED_CAST")
        when (type) {
            0 -> {
                (this.target as MessageExtra).refresh(0)
                return
            }
            1-> {
                run{
                    val e1 = IOException("TIMEOUT")
                    // trySetException returns false when the task is already complete, so the
                    // warning is logged only when this timeout is what completed it. A response
                    // that arrived first is left as it is.
                    if((target as TaskCompletionSource<*>).trySetException(e1)){
                        Log.w("Rpc", "No response")
                    }
                }
                return
            }
            2-> {
                run{
                    val interactor = this.target as m_2
                    // getAndSet(null) reads and clears the item's pending reference in one step.
                    // Callbacks are removed only when something was still pending, and a second
                    // run finds null and does nothing.
                    if (((interactor.x as MessageWithAuthorItem).pending).getAndSet(null) != null) {
                        val handler = interactor.v
                        (handler as Handler).removeCallbacks(interactor.x as MessageWithAuthorItem)
                    }
                    return
                }
            }
                // Type 3 cancels the target, passing true to cancel().
                3-> {
                (target as w_2<*>).cancel(true)
                return
                }
            4->{
                   run{
                        val meetingsModel = this.target as MeetingsModel
                        // Type 4 drops both model references to null.
                        meetingsModel.secondary = null
                        meetingsModel.primary = null
                        return
                      }
                }


            5-> {
                run{
                    val button: View = (target as TextInputLayout).w.A
                    // The click may start a state-change animation on the view.
                    // jumpDrawablesToCurrentState then skips any such drawable transition, so the
                    // view shows its new state at once.
                    button.performClick()
                    button.jumpDrawablesToCurrentState()
                    return
                }
            }
            6-> {
                run {
                    val pageIndicatorView  = this.target as PageIndicatorView
                    (pageIndicatorView.u.v as LocationItemBinding).current()
                    // Any running animation is cancelled first so the fade below starts from the
                    // current alpha. The fade to transparent lasts 250 ms.
                    pageIndicatorView.animate().cancel()
                    pageIndicatorView.animate().alpha(0.0f).setDuration(250L)
                    return
                }
            }

            7-> {
                run{
                    val appSet = target as com.google.android.gms.internal.appset.b_2
                    // A stored value of -1 means no last-used time was saved.
                    val l: Long = com.google.android.gms.internal.appset.b_2.a(appSet.a).getLong("app_set_id_last_used_time", -1)
                    // The limit is the last-used time plus a fixed offset in milliseconds, and
                    // with no stored time it stays -1, which the check below treats as never
                    // expired. For example, a stored time of 1000 gives a limit of 33696001000,
                    // and the ID is cleared only once the clock passes that value.
                    val lastUsedTimeLimitInMillis = if (l != -1L) l + 33696000000L else -1L
                    if (lastUsedTimeLimitInMillis != -1L && System.currentTimeMillis() > lastUsedTimeLimitInMillis) {
                        val context: Context = appSet.a
                        // commit() writes synchronously and returns whether it succeeded, so a
                        // failure can be logged. A failure to clear the ID does not stop the
                        // attempt to clear the timestamp below.
                        val commit: Boolean = com.google.android.gms.internal.appset.b_2.a(context).edit().remove("app_set_id").commit()
                        if (!commit) {
                            // The empty check only chooses between appending the package name and
                            // logging the bare message.
                            val packageName = "${context.packageName}"
                            Log.e(
                                "AppSet",
                                if (packageName.isNotEmpty()) "Failed to clear app set ID generated for App ".plus(
                                    packageName
                                ) else "Failed to clear app set ID generated for App ",
                            )
                        }
                        // The last-used timestamp is removed from the app_set_id_storage
                        // preferences, opened directly with mode 0, the private mode. This is
                        // checked and logged separately from the ID removal above.
                        val commit2: Boolean = context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()
                        if (!commit2) {
                            val packageName2 = "${context.packageName}"
                            Log.e("AppSet",
                                if (packageName2.isNotEmpty()) "Failed to clear app set ID last used time for App ".plus(
                                    packageName2
                                ) else "Failed to clear app set ID last used time for App ",)
                        }
                    }
                    return
                }

            }
            8->{
                 run{
                       val btn =this.target as ViewPager
                       // Type 8 sets the pager's scroll state to 0, the idle value in ViewPager,
                       // and then repopulates its pages.
                       btn.setScrollState(0)
                       btn.populate()
                 }

            }
            9->{
                 val resource =this.target as k_2
                resource.w.d(resource)
            }
            10->{
                val toolbar =(this.target as Toolbar)
                toolbar.fadeInWithDefaults()
            }
            11->{
                val event =(this.target as t_2)
                event.g()
            }
            12->{
                // The signed-out message starts with the client's runtime class name, so the log
                // names the concrete class that is disconnecting.
                val client = ((this.target as DelegatingAdapter).delegate as t_2).b
                run{
                    val canonicalName = client.javaClass.name
                    client.b(canonicalName + " disconnecting because it was signed out.")
                }
            }
            13->{
                val event =(this.target as D_2)
                // Type 13 passes a ResultCode built from 4 to the handler reached through the
                // target's fields.
                event.h.e(ResultCode(4))
            }
            14->{
                // Type 14 runs any no-argument function, and its return value is discarded.
                val run =(this.target as Function0<*>)
                run.invoke()
            }
            15 -> {
                // Type 15 ignores the target and always throws, so the error surfaces on whichever
                // thread runs this runnable.
                throw IllegalStateException("Transformation required returned input Bitmap but recycled it.")
            }
            16-> {
                // Type 16 wraps the stored exception in an unchecked RuntimeException. This lets a
                // checked exception escape run(), which declares none.
                val e2 = RuntimeException(this.target as Exception)
                throw e2
            }
            17->{
                run{
                    val owner = this.target as PanelMenuOwner
                    val callback: MenuListCallback = owner.callback
                    val menu: Menu = owner.obtainMenu()
                    // When the menu is not a MenuBuilder, the ?. calls skip both suspendUpdates
                    // and resumeUpdates.
                    val menuBuilder = menu as? MenuBuilder
                    menuBuilder?.suspendUpdates()
                    // The finally block pairs resumeUpdates with suspendUpdates even when a
                    // callback throws, so the menu is never left suspended.
                    try {
                        menu.clear()
                        // The menu is cleared first, then cleared again if either callback returns
                        // false, so a panel that declines creation or preparation ends up empty
                        // rather than half built. onPreparePanel runs only when onCreatePanelMenu
                        // returned true.
                        if (!(callback.onCreatePanelMenu(0, menu)) || !(callback.onPreparePanel(0, null, menu))) {
                            menu.clear()
                        }
                    } finally {
                       menuBuilder?.resumeUpdates()
                    }
                }
            }
            18-> {
                run {
                    val drawable = this.target as ToggleDrawable
                    // Type 18 activates the drawable, then invalidates it so it redraws in the
                    // active state.
                    drawable.setActive(true)
                    drawable.invalidateSelf()
                    return
                }
            }
            19->{
                val queueOwner = this.target as k1
                // Processes queued references until the thread is torn down.
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued, so this loop hands
                            // each entry to the owner one at a time and never ends normally.
                            queueOwner.E((queueOwner.x as ReferenceQueue<*>).remove() as ReferenceEntry)
                        }
                    } catch (e3: InterruptedException) {
                        // Interruption is the only exit. Catching InterruptedException clears the
                        // thread's interrupt flag, so it is set again before returning, leaving
                        // the interrupt visible to the thread's owner.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            20->{
                 run {
                      val link = this.target as ServiceLink
                      link.service.B()
                      return
                 }
            }
            21->{
                 run {
                     val serviceCallbackTask = this.target as ServiceCallbackTask
                      val appStartService = serviceCallbackTask.owner
                      val handlerService = appStartService.v as HandlerService
                      // checkThread is called before the backgrounded flag is set and again before
                      // enabled is set to true.
                      handlerService.checkThread()
                      handlerService.log().info.write("Application going to the background")
                      handlerService.state().backgrounded.set(true)
                      handlerService.checkThread()
                      handlerService.enabled = true
                      val componentFactory = handlerService.parent as ComponentFactory
                      // When the config is restricted, the cleanup handler is left untouched, but
                      // the background timestamp is still logged below.
                      if (!componentFactory.config.isRestricted()) {
                          val backgroundOrder = componentFactory.config.isEnabled(null, Flags.backgroundOrder)
                          val activityTime = serviceCallbackTask.activityTime
                          val handler = handlerService.cleanupTask
                          // The flag only decides order: when it is on, the activity time is
                          // recorded before the delayed task is cancelled; when it is off, the
                          // cancel comes first.
                          if (backgroundOrder) {
                              handler.record(activityTime, false, false)
                              (handler.delayedTask as DelayedTask).cancel()
                          } else {
                              (handler.delayedTask as DelayedTask).cancel()
                              handler.record(activityTime, false, false)
                          }
                       }
                      val eventLog = handlerService.log()
                      val timestamp = serviceCallbackTask.timestamp
                      eventLog.debug.writeValue(timestamp, "Application backgrounded at: timestamp_millis")
                      return
                 }
            }
            22-> {
                 run {
                    val service = this.target as com.google.android.gms.measurement.internal.b_2
                    // Components are created in a fixed order: store, state, scheduler, queue,
                    // processor, then the ServiceLink. Each one is initialized before it is
                    // assigned to the service, so later steps here can read them from the service.
                    service.zzl().checkThread()
                    service.E = ObjectWrapper(service)
                    val store = UploadStore(service)
                    store.initialize()
                    service.w = store
                    val config = service.N()
                    val source = service.u
                    Guard.checkNotNull(source)
                    config.source = source
                    val state = UploadState(service)
                    state.initialize()
                    service.C = state
                    val scheduler = UploadScheduler(service)
                    scheduler.initialize()
                    service.z = scheduler
                    val queue = UploadQueue(service,1)
                    queue.initialize()
                    service.B = queue
                    val processor = UploadProcessor(service)
                    processor.initialize()
                    service.y = processor
                    service.x = ServiceLink(service)
                    // If the fields L and M differ, an error carrying both values is logged. Setup
                    // continues anyway, and G is still set to true.
                    if (service.L != service.M) {
                        service.zzj().errors.writeValues(service.L, service.M, "Not all upload components initialized")
                    }
                    service.G = true
                    service.zzl().checkThread()
                    // The store is read back from the service and passed to the static u check
                    // before prepare(), and read again before the thread and readiness checks.
                    val current = service.w
                    com.google.android.gms.measurement.internal.b_2.u(current)
                    current.prepare()
                    val checked =  service.w
                    com.google.android.gms.measurement.internal.b_2.u(checked)
                    checked.checkThread()
                    checked.checkReady()
                    if (checked.hasDatabase()) {
                        val ttlFlag = Flags.triggerUriTtl
                        // Stale trigger URIs are purged only when a database exists and the TTL
                        // flag is nonzero, so a value of 0 turns the purge off.
                        if ((ttlFlag.get(null) as Long) != 0L) {
                            val oDatabase = checked.database()
                            // A row is deleted when its timestamp differs from now by more than
                            // the TTL in either direction. For example, with a TTL of 1000 and now
                            // at 50000, rows at 48999 or 51001 are deleted, while 49000 stays
                            // because its difference equals the TTL.
                            val delete = oDatabase.delete("trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)", arrayOf(
                                    System.currentTimeMillis().toString(), ttlFlag.get(null).toString()))
                            if (delete > 0) {
                                checked.log().verbose.writeValue(Integer.valueOf(delete), "Deleted stale trigger uris. rowsDeleted")
                            }
                        }
                    }
                    // A start time of 0 is replaced with the current time, so an existing nonzero
                    // value is kept across runs.
                    if (service.C.startTime.f() == 0L) {
                        val startTime = service.C.startTime
                        service.zzb()
                        startTime.g(System.currentTimeMillis())
                    }
                    // B on the service is called last, after every component has been assigned.
                    service.B()
                    return
                }
            }
            23->{
                run {
                    val factory = this.target as ComponentFactory
                    val eligibility = factory.eligibility
                    ComponentFactory.checkReady(eligibility)
                    eligibility.checkThread()
                    // An eligibility state of 1 hands the triggers to a new thread, wrapped in a
                    // MessageRecord built with 3. Any other state logs a warning and returns
                    // without starting a thread.
                    if (eligibility.eligibilityState() == 1L) {
                        val triggers = factory.triggers
                        ComponentFactory.checkRegistrarReady(triggers)
                        val record = MessageRecord(3)
                        record.target = triggers
                        Thread(record).start()
                    } else {
                        val logger = factory.logger
                        ComponentFactory.checkLoggerReady(logger)
                        logger.warnings.write("registerTrigger called but app not eligible")
                        return
                    }
                }
            }

            24->{
                val task = this.target as RefreshTask
                task.execute()
            }
            25->{
                  (this.target as RenderUpdater).update()
            }
            26-> {
                run {
                    val ratingBar = this.target as DrawableStateView
                    // Type 26 sets the pending state to null and then has the view refresh its
                    // drawable state.
                    ratingBar.pendingState = null
                    ratingBar.drawableStateChanged()
                    return
                }
            }
            27->{
                val autoComplete = this.target as SearchView.SearchAutoComplete
                // The soft keyboard is requested, and z reset to false, only while z is true, so
                // repeated runs request the keyboard once. "input_method" is the system service
                // name for InputMethodManager.
                if (autoComplete.z) {
                    (autoComplete.context.getSystemService("input_method") as InputMethodManager).showSoftInput(autoComplete, 0)
                    autoComplete.z = false
                }
            }
            28->{
                val toolbar = this.target as androidx.appcompat.widget.Toolbar
                toolbar.v()
            }
            else -> {
                val wakeLock = this.target as TimedWakeLock
                // Any type not matched above lands here and must carry a TimedWakeLock. The held
                // check and the releases all run while holding the lock's monitor, so they cannot
                // interleave with other code synchronizing on it.
                synchronized(wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", wakeLock.tag.toString().plus(" ** IS FORCE-RELEASED ON TIMEOUT **"))
                        // If the lock is still held after releaseAll, count is set to 1 so that
                        // the single release() call below acts on a count of one.
                        wakeLock.releaseAll()
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1
                            wakeLock.release()
                        }
                    }
                }
            }
        }
    }
}
