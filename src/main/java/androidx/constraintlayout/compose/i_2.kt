/*
 * A modifier element built on InspectorInfoBase that carries a constrained reference w and a block
 * x. Equality and hashCode look only at x, so elements with the same block but different
 * references compare equal.
 */
package androidx.constraintlayout.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.n_2
import androidx.compose.ui.platform.l0_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as d_2
import inspection.InspectorInfoBase

public class i_2(@JvmField public val w: d_2, @JvmField public val x: Function1<*, *>) : InspectorInfoBase(l0_2.a, 4), n_2 {

   public override operator fun equals(other: Any?): Boolean {
      val otherBlock: Function1<*, *>?
      if (other is i_2) {
         otherBlock = other.x
      } else {
         otherBlock = null
      }

      return this.x == otherBlock
   }

   public override fun hashCode(): Int {
      return this.x.hashCode()
   }

   /**
    * Folding over this single element applies operation exactly once, to initial and this.
    */
   public override fun <R> k(initial: R, operation: (R, n_2) -> R): R {
      return operation.invoke(initial, this)
   }

   public override fun m(predicate: (n_2) -> Boolean): Boolean {
      return androidx.compose.runtime.i_2.a(this, predicate)
   }

   public override fun q(other: Modifier): Modifier {
      return androidx.compose.runtime.i_2.e(this, other)
   }
}
