/*
 * Holds one semantics key named DesignInfoProvider; a passes the receiver and the Measurer to that
 * key's a method.
 */
package androidx.constraintlayout.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.t_2

public object o_2 {
   @JvmField
   public val b: t_2 = t_2("DesignInfoProvider")

   @JvmStatic
   public fun a(receiver: SemanticsPropertyReceiver, measurer: Measurer) {
      b.a(receiver, measurer)
   }
}
