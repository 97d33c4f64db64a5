/*
 * A lifecycle observer with two behaviours chosen by u. With u = 0, it adds item x to host's list
 * on event v_2.c(state) and removes it on v_2.a(state), running host's callback after either one.
 * On ON_DESTROY it passes the item to host.b. Other u values manage a holder kept in a shared ref.
 */
package androidx.core.view

import androidx.lifecycle.B_2
import androidx.lifecycle.LifecycleOwner as E_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.v_2
import com.syrefen.qr.scanner.ScannerCameraHolder
import java.io.Serializable
import kotlin.jvm.internal.Ref

class o_2(
   @JvmField val v: Any?,
   @JvmField val w: Serializable?,
   @JvmField val x: Any?,
   @JvmField val u: Int,
) : B_2 {

   public override fun onStateChanged(source: E_2, event: Lifecycle.Event) {
      when (this.u) {
         0 -> {
            val host = this.v as q_2
            val state = this.w as Lifecycle.State
            val upEvent = v_2.c(state)
            val callback: Runnable = host.a
            val items = host.b
            val item = this.x as s_2
            if (event == upEvent) {
               items.add(item)
               callback.run()
            } else if (event == Lifecycle.Event.ON_DESTROY) {
               host.b(item)
            } else if (event == v_2.a(state)) {
               items.remove(item)
               callback.run()
            }
         }

         else -> {
            val ordinal = event.ordinal
            val ref = this.w as Ref.ObjectRef<Any?>
            // Ordinals follow Lifecycle.Event declaration order: 1 is ON_START, where block x
            // makes the holder, and 4 is ON_STOP, where the holder is unbound and dropped.
            when (ordinal) {
               1 -> {
                  ref.element = (this.x as Function1<Any?, Any?>).invoke(this.v as androidx.lifecycle.compose.d_2)
               }

               4 -> {
                  val element = ref.element as ScannerCameraHolder?
                  if (element != null) {
                     element.unbindCamera()
                  }
                  ref.element = null
               }

               else -> {
               }
            }
         }
      }
   }
}
