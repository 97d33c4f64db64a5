/*
 * Runs one of several actions on target, chosen by the integer kind, and returns a value or Unit.
 * Each branch casts target to the type it expects, and kinds 0 and the fallback produce Koin
 * parameters for a screen.
 */
package com.syrefen.tasks.feedback

import android.widget.ImageView
import com.syrefen.ui.widget.AttendeeView
import com.syrefen.web.WebPresenter
import com.syrefen.web.WebToolbar
import com.syrefen.web.js.JsScorm
import com.google.android.gms.internal.mlkit_vision_barcode.Y4_2
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import com.mercdev.syrefen.ui.MainActivity
import detail.DetailKey
import detail.DetailParams
import org.koin.core.parameter.parametersOf

// Several unrelated callbacks share this class; `kind` selects which one runs.
class TaskFeedbackCallback(
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {
    /**
     * Each branch casts target with as, so pairing a kind with a target of another type throws
     * ClassCastException instead of returning.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val key = target as TaskFeedbackKey
                parametersOf(TaskFeedbackArgs(key.taskId, key.answerId))
            }

            1 -> (target as List<*>).size
            // Alpha 0 hides the attendee image but keeps its space in the layout.
            2 -> {
                ((target as AttendeeView).binding.image as ImageView).alpha = 0f
                Unit
            }

            // Goes from the script bridge's host web view to its presenter, then takes
            // MainActivity out of fullscreen through the presenter's screen context.
            3 -> {
                val presenter = (target as JsScorm).host.webView.presenter as WebPresenter
                (i5_2.b(presenter.screen.context) as MainActivity).setFullscreen(false)
                Unit
            }

            // A null popup skips the call, and the branch still returns Unit.
            4 -> {
                (target as WebToolbar).popup?.V()
                Unit
            }

            5 -> {
                val serializer = target as qd.d_2
                // The serial name is always the fixed string kotlinx.serialization.Polymorphic,
                // whatever serializer target holds.
                val descriptor = Y4_2.c(
                    "kotlinx.serialization.Polymorphic",
                    sd.c_2.b,
                    emptyArray<sd.g_2>(),
                    qd.c_2(serializer, 0),
                )
                sd.b_2(descriptor, serializer.a)
            }

            // Only the first element is read, so an empty list throws IndexOutOfBoundsException.
            6 -> ((target as ArrayList<*>)[0] as ed.k_2).d()
            7 -> {
                val descriptor = target as sd.h_2
                ud.d0_2.f(descriptor, descriptor.k)
            }

            8 -> us.zoom.zimmsg.search.d_2.S3(target as us.zoom.zimmsg.search.d_2)

            else -> {
                // Any kind outside 0 to 8, such as 9 or -1, lands here and copies the six
                // DetailKey fields into DetailParams in that order.
                val key = target as DetailKey
                parametersOf(
                    DetailParams(
                        key.id,
                        key.title,
                        key.subtitle,
                        key.description,
                        key.parentId,
                        key.source,
                    )
                )
            }
        }
}
