/*
 * Bundles many unrelated callbacks into one class that implements a long list of interfaces and
 * stores nothing but three constructor values. Each interface method casts target and payload to
 * the types it needs and forwards to other code or does the work inline, so the values passed in
 * must match the method the caller will invoke. Methods that share a signature across features
 * (apply, a with mb0, c, g, run, execute, onContextMenuClick) pick their branch from caseId, and
 * unknown ids fall into each method's else branch. There is no mutable state of its own and no
 * required call order.
 */
package io.sentry

import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.questcomplete.QuestCompleteView
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.common.collect.ImmutableList
import com.belrozo.videobox.ptapp.ZMsgProtos
import java.util.concurrent.atomic.AtomicReference
import us.zoom.feature.qa.ZmQAActivity
import us.zoom.proguard.f3_2
import us.zoom.proguard.f5_2
import us.zoom.proguard.mb0
import us.zoom.proguard.vl1
import us.zoom.proguard.zf2
import us.zoom.proguard.zz
import us.zoom.uicommon.fragment.ZMTipFragment
import us.zoom.uicommon.widget.view.ZMTextView
import us.zoom.zimmsg.chatlist.filter.MMCLFilterMenuDialog
import us.zoom.zimmsg.comm.MMCommMsgListFragment
import us.zoom.zmsg.fragment.MMChatInputFragment
import us.zoom.zmsg.fragment.MMCustomizeComposeShortcutsFragment
import us.zoom.zmsg.reorder.MMCustomOrderFragment

/**
 * A target or payload of the wrong type for the invoked method and caseId fails with
 * ClassCastException at the first cast, before any work is done.
 */
public class MultiTaskCallback(public val caseId:Int,public val target:Any?,public val payload:Any?) : W_2,D0_2,B0,q2.p_2,m2.m_2,q8.j,vl1.b_2,zf2.a_2,zz, androidx.swiperefreshlayout.widget.n_2,f3_2.d_2,I.a_2,N0.h_2,androidx.appcompat.widget.Toolbar.OnMenuItemClickListener,z7.a_2,y7.e_2{
    override fun a(shortcut:ZMsgProtos.OneChatAppShortcut?) {
        MMChatInputFragment.S3(this.target as MMChatInputFragment,this.payload as String?,shortcut)
    }

    /**
     * Fetches up to config.b events for the given context, tops the list up from the other
     * priorities, then attaches stored metadata to each event and returns the same list. Example:
     * limit 100 and 60 rows for the first query leaves 40 for the next priority; if that query
     * returns 40, remaining drops to 0 and the loop stops.
     */
    override fun apply_2(o:Any?) :Any? {
        val database = o as SQLiteDatabase
        val store = this.target as y7.g_2
        val config = store.x
        val limit = config.b
        val transportContext = this.payload as r7.i_2
        val list = store.N(database, transportContext, limit)
        // Every priority except the context's own is queried, in enum order, each with a copy of
        // the context that differs only in priority.
        for (priority in Priority.values()) {
            if (priority != transportContext.c) {
                val remaining = config.b - list.size
                if (remaining <= 0) {
                    break
                }
                val contextBuilder = r7.i_2.a()
                contextBuilder.D(transportContext.a)
                if (priority == null) {
                    throw NullPointerException("Null priority")
                }
                contextBuilder.x = priority
                contextBuilder.w = transportContext.b
                list.addAll(store.N(database, contextBuilder.i(), remaining))
            }
        }
        // Metadata is grouped by event id, and the set drops repeated name and value pairs for the
        // same event.
        val metadata = HashMap<Long, MutableSet<y7.f_2>>()
        // Builds the filter from the collected ids, e.g. ids 3, 7 and 9 give "event_id IN
        // (3,7,9)".
        val builder = StringBuilder("event_id IN (")
        for (index in 0 until list.size) {
            builder.append(list[index].a)
            if (index < list.size - 1) {
                builder.append(',')
            }
        }
        builder.append(')')
        val cursor = database.query("event_metadata", arrayOf("event_id", "name", "value"), builder.toString(), null, null, null, null)
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var set = metadata[eventId]
                if (set == null) {
                    set = HashSet()
                    metadata[eventId] = set
                }
                set.add(y7.f_2(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close()
        }
        // A list iterator lets each event that has metadata be replaced in place, so order is
        // kept; events without metadata are left untouched.
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            if (!metadata.containsKey(event.a)) {
                continue
            }
            val eventBuilder = event.c.c()
            val eventId = event.a
            for (entry in metadata[eventId]!!) {
                eventBuilder.b(entry.a, entry.b)
            }
            // The rebuilt record keeps the original id and field b and carries the event rebuilt
            // with all of its metadata pairs.
            iterator.set(y7.b_2(eventId, event.b, eventBuilder.g()))
        }
        return list
    }

    /**
     * Creates the baggage on first use and stores it back in the context. It is filled only while
     * its v flag is set, then the flag is cleared, so later calls leave the values from the first
     * scope in place.
     */
    override fun accept(propagationContext:PropagationContext) {
        var baggage = propagationContext.baggage as y4.r_2?
        val options = this.target as m1_2
        if (baggage == null) {
            baggage = y4.r_2(options.logger)
            propagationContext.baggage = baggage
        }
        if (baggage.v) {
            val scope = this.payload as C0_2
            val scopeContext = scope.propagationContext
            val user = scope.user
            val replayId = scope.replayId
            baggage.r("sentry-trace_id", (scopeContext.traceId as io.sentry.protocol.r_2).toString())
            baggage.r("sentry-public_key", app.compat.M_2(options.dsn).w as String?)
            baggage.r("sentry-release", options.release)
            baggage.r("sentry-environment", options.environment)
            // The replay id is written only when it differs from the empty id.
            if (io.sentry.protocol.SentryId.EMPTY_ID != replayId) {
                baggage.r("sentry-replay_id", replayId.toString())
            }
            // The user segment is written only when the scope has a user; transaction, sample rate
            // and sampled are always written as null here.
            baggage.r("sentry-user_segment", if (user != null) y4.r_2.p(user) else null)
            baggage.r("sentry-transaction", null)
            baggage.r("sentry-sample_rate", null)
            baggage.r("sentry-sampled", null)
            baggage.v = false
        }
    }

    /**
     * Case 20 calls camera.a() and then surface.a() before returning camera.l(). Any other id
     * checks the list of surfaces in o: an empty list or one that holds null yields the result of
     * I.m_2 with an exception, otherwise I.k_2.d wraps the list.
     */
    override fun apply(o:Any?) :com.google.common.util.concurrent.w_2{
         when(this.caseId){
            20->{
                val  camera = this.target as androidx.camera.camera2.internal.m_2 
                val  surface = this.payload as D.l0_2 
                camera.a()
                surface.a()
                return camera.l()
             
            }
            
            else->{
                val  surfaces = o as List<Any?> 
                val  session = this.target as w.N_2 
                kotlin.collections.A_2.a("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + surfaces)
                return if (surfaces.isEmpty()) {I.m_2( IllegalArgumentException("Unable to open capture session without surfaces") , 1)}
                else if (surfaces.contains(null)) {val  nullIndex:Int = surfaces.indexOf(null)
                 I.m_2( SurfaceClosedException("Surface closed",(this.payload as ArrayList<*>).get(nullIndex) as androidx.camera.core.impl.G_2) , 1)
                }
                else  {I.k_2 .d ( surfaces )}
            }
            
        }
    }

    /**
     * Passes target, payload and both strings straight through to ZMTextView.b.
     */
    override fun a(event:String?,maxRate:String?) {
        ZMTextView.b(this.target as ZMTextView,this.payload as zf2.a_2,event,maxRate)
    }

    /**
     * caseId 12 forwards to the activity handler, every other id to the tip fragment handler, both
     * with the payload and the given value.
     */
    override fun a(mb:mb0?) {
            when(this.caseId){
                12->{
                    return ZmQAActivity.j(this.target as ZmQAActivity,this.payload as androidx.fragment.app.K_2,mb as mb0?)
                }
                
                else->{
                    return ZMTipFragment.R3(this.target as ZMTipFragment,this.payload as String?,mb as mb0?)
                }
            }
        }

    /**
     * Always returns one element: the result of factory.c.f paired with the format when
     * factory.c.c accepts the format, otherwise j2.l_2 built from the format alone.
     */
    override fun a(uri:Uri?,headers:Map<out Any?,out Any?>?):Array<q2.m_2> {
        val  factory = this.target as j2.m_2 
        val  format = this.payload as T1.v_2 
        return arrayOf<q2.m_2>( if (factory.c.c(format)) {N2.g_2(factory.c.f(format),format)}else  { j2.l_2(format)})
    }

    /**
     * Case 8 first finds a pixel-count threshold from the target size in parameters, then builds
     * one entry per format with a flag saying whether its b() value stays within that threshold.
     * Other ids build entries that carry the payload string instead.
     */
    override fun c(rendererIndex: Int, group: T1.o0_2, support: IntArray?) : List<*> {
        return when (this.caseId) {
            8 -> {
                val  rendererSupport = (this.payload as IntArray)[rendererIndex]
                val  parameters = this.target as m2.j 
                val  width = parameters.i
                val  height = parameters.j_2
                var  idRes:Int = Int.MAX_VALUE 
                // When either target side is Int.MAX_VALUE no threshold is computed, idRes stays
                // Int.MAX_VALUE and every format passes the quality check.
                if (width != Int.MAX_VALUE && height != Int.MAX_VALUE) {
                    for (index in 0 until group.a) {
                        val  format = group.d[index]
                        val  s = format.s
                        if (s > 0) {
                            val  t = format.t
                            if (t > 0) {
                                val  targetWidth:Int
                                val  targetHeight:Int
                                // Swap the target size when the orientations of track and target differ
                                if (parameters.k && (s > t) != (width > height)) {
                                    targetWidth = height
                                    targetHeight = width
                                } else {
                                    targetWidth = width
                                    targetHeight = height
                                }
                                // Compares aspect ratios by cross-multiplying, which avoids
                                // division: when the track is at least as wide relative to the
                                // target, the width is pinned to targetWidth and the height is
                                // scaled by W1.w_2.g; otherwise the height is pinned.
                                val  point:Point = if (s * targetHeight >= t * targetWidth) {
                                    Point(targetWidth, W1.w_2.g(t * targetWidth, s))
                                } else {
                                    Point(W1.w_2.g(s * targetHeight, t), targetHeight)
                                }
                                val  pixelCount = s * t
                                // A format counts when both sides reach 98% of the fitted size;
                                // with a fitted width of 1920 the bound is 1881, so width 1880
                                // fails and 1881 passes. idRes keeps the smallest pixel count
                                // among those formats.
                                if (s >= (point.x * 0.98f).toInt() && t >= (point.y * 0.98f).toInt() && pixelCount < idRes) {idRes = pixelCount}
                            }
                        }
                    }
                }

                val  builder = ImmutableList.s<Any>()
                for (index in 0 until group.a) {
                    val  b:Int = group.d[index].b()
                    // A b() of -1 fails the check whenever a threshold was found.
                    val  isWithinQualityLevelConstraints:Boolean = idRes == Int.MAX_VALUE || (b != -1 && b <= idRes)
                    // support must be non-null with an entry for every format in the group, or
                    // this line throws.
                    val  isSupported:Int = support!![index]
                    builder.a(m2.o_2(rendererIndex, group, index, parameters, isSupported, rendererSupport, isWithinQualityLevelConstraints))
                }
                builder.h()
            }

            else -> {
                val  builder = ImmutableList.s<Any>()
                for (index in 0 until group.a) {
                    val  isSupported:Int = support!![index]
                    builder.a(m2.l_2(rendererIndex, group, index, this.target as m2.j, isSupported, this.payload as String?))
                }
                builder.h()
            }
        }
    }

    /**
     * Case 1 copies the scope's user and replay id into the two atomic references. Case 4 binds
     * the payload transaction to the scope. Any other id sets the scope's screen from the payload
     * fragment's class.
     */
    override fun run(it:C0_2) {
         when(this.caseId){
             1->{
                (this.target as AtomicReference<Any?>).set(it.user)
                (this.payload as AtomicReference<Any?>).set(it.replayId)
            }
            
            4->{
                val  tracker = this.target as io.sentry.android.core.internal.gestures.e_2
                val  transaction = this.payload as M_2
                // The check and the bind happen under the scope's transaction lock, so a transaction
                // is bound only when the scope has none.
                it.withTransaction { current ->
                    if (current == null) {it.setTransaction(transaction)}
                    else  {tracker.w.logger.m(SentryLevel.DEBUG, "Transaction '%s' won't be bound to the Scope since there's one already in there.", transaction.name)}
                }
            }
            
            else->{
                 val  fragment = this.payload as androidx.fragment.app.K_2
                 // canonicalName is null for local and anonymous classes, so the simple name is
                 // used then.
                 it.screen = fragment.javaClass.canonicalName?:fragment.javaClass.simpleName
            }
        }
    }

    /**
     * Tries m0 on the reader, then l0 if that throws, then n0; an exception from n0 propagates to
     * the caller.
     */
    override fun e() : Any? {
        val  reader = this.payload as c0_2
        return try {
            (reader.v as io.sentry.vendor.gson.stream.a_2).m0()
        } catch(e:Exception) {
            try {
                (reader.v as io.sentry.vendor.gson.stream.a_2).l0()
            } catch(e1:Exception) {
                (reader.v as io.sentry.vendor.gson.stream.a_2).n0()
            }
        }
    }

    /**
     * Case 24 deletes the given event ids from the events table and returns null. Other ids
     * record, for each map entry, its count as dropped with reason INVALID_PAYLOD under the key as
     * name.
     */
    override fun execute() : Any? {
            return when(this.caseId){
                24->{
                    val  store = (this.target as x7.e_2).c as y7.g_2
                    val  ids = this.payload as Iterable<Long>
                    // An empty id collection skips the statement entirely, so no DELETE with an
                    // empty id list is built.
                    if (ids.iterator().hasNext()) {
                        val  statement = "DELETE FROM events WHERE _id in " + y7.g_2.g0(ids)
                        store.j().compileStatement(statement).execute()
                    }
                    null
                }
                
                else->{
                    val  uploader = this.target as x7.e_2 
                    for((key, value) in this.payload as HashMap<*, *>) {
                         // Every map value must be an Int, or the cast throws partway through,
                         // after earlier entries were already recorded.
                         val  count = (value as Int).toLong()
                         val  reason = Reason.INVALID_PAYLOD
                         val  name = key as String?
                         (uploader.i as y7.g_2).Q(count, reason, name)
                    }
                    null 
                }
            }
        }

    /**
     * Builds the task from the control, the completer and the payload and hands it to control.b;
     * the completer is resolved by that task, and the returned string is only a label.
     */
    override fun f(completer: androidx.concurrent.futures.b_2?):Any? {
        val  control = this.target as w.E_2
        val  task = media.period.B_2(control, completer, this.payload as D.v_2?, 12)
        control.b.execute(task)
        return "startFocusAndMetering"
    }

    /**
     * Follows the same steps as c, with group.u formats, width C, height D and flag E in place of
     * the other types' fields, and builds q8 entries.
     */
    override fun g(rendererIndex: Int, group: e8.d0_2, support: IntArray?) : List<*> {
        return when (this.caseId) {
            10 -> {
                val  rendererSupport = (this.payload as IntArray)[rendererIndex]
                val  parameters = this.target as q8.g_2 
                val  width = parameters.C
                val  height = parameters.D
                var  idRes:Int = Int.MAX_VALUE 
                if (width != Int.MAX_VALUE && height != Int.MAX_VALUE) {
                    for (index in 0 until group.u) {
                        val  format = group.x[index]
                        val  s = format.K
                        if (s > 0) {
                            val  t = format.L
                            if (t > 0) {
                                val  targetWidth:Int
                                val  targetHeight:Int
                                // Swap the target size when the orientations of track and target differ
                                if (parameters.E && (s > t) != (width > height)) {
                                    targetWidth = height
                                    targetHeight = width
                                } else {
                                    targetWidth = width
                                    targetHeight = height
                                }
                                val  point:Point = if (s * targetHeight >= t * targetWidth) {
                                    Point(targetWidth, t8.v_2.g(t * targetWidth, s))
                                } else {
                                    Point(t8.v_2.g(s * targetHeight, t), targetHeight)
                                }
                                val  pixelCount = s * t
                                if (s >= (point.x * 0.98f).toInt() && t >= (point.y * 0.98f).toInt() && pixelCount < idRes) {idRes = pixelCount}
                            }
                        }
                    }
                }

                val  builder = ImmutableList.s<Any>()
                for (index in 0 until group.u) {
                    val  b:Int = group.x[index].b()
                    val  isWithinQualityLevelConstraints:Boolean = idRes == Int.MAX_VALUE || (b != -1 && b <= idRes)
                    val  isSupported:Int = support!![index]
                    builder.a(q8.l_2(rendererIndex, group, index, parameters, isSupported, rendererSupport, isWithinQualityLevelConstraints))
                }
                builder.h()
            }

            else -> {
                val  builder = ImmutableList.s<Any>()
                for (index in 0 until group.u) {
                    val  isSupported:Int = support!![index]
                    builder.a(q8.i_2(rendererIndex, group, index, this.target as q8.g_2, isSupported, this.payload as String?))
                }
                builder.h()
            }
        }
    }

    /**
     * caseId 15 goes to the filter dialog handler, 18 to the compose-shortcuts handler, and any
     * other id to the custom-order handler, each with the clicked view and menu id.
     */
    override fun onContextMenuClick(view:View?,menuId:Int) {
            when(this.caseId){
                15->{
                    MMCLFilterMenuDialog.b(this.target as MMCLFilterMenuDialog.b,this.payload as MMCLFilterMenuDialog,view,menuId)
                }
                18->{
                     MMCustomizeComposeShortcutsFragment.S3(this.target as f5_2,this.payload as MMCustomizeComposeShortcutsFragment,view,menuId)
                }
                else->{
                     MMCustomOrderFragment.U3(this.target as f5_2,this.payload as MMCustomOrderFragment,view,menuId)
                }
            }
        }

    override fun onMenuItemClick(item:MenuItem?) :Boolean{val  questView = this.target as QuestCompleteView 
    val  context = this.payload as ContextThemeWrapper 
     // item must be non-null; only this one item id is handled and consumed by returning true, and
     // any other id returns false.
     return if (item!!.itemId == 2131364549) {
        questView.viewModel.trackCourseCompleted()
        flow.a_2.c(context).a()
         true}else  {false}
        
     }

    /**
     * Passes the fragment in target and the refresh layout in payload to MMCommMsgListFragment.U3.
     */
    override fun onRefresh() {
             MMCommMsgListFragment.U3(this.target as MMCommMsgListFragment,this.payload as SwipeRefreshLayout)
        }
    }
