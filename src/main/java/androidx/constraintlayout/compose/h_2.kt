@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.constraintlayout.compose

import androidx.compose.ui.layout.q_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as d_2

public class h_2(@JvmField public val u: d_2, @JvmField public val v: Function1<*, *>) : q_2 {
   @JvmField
   public val w: Any? = u.id

   public override fun Y(): Any? {
      return this.w
   }

   public override operator fun equals(other: Any?): Boolean {
      if (other is h_2) {
         // Equality compares u.id, not u itself, so wrappers of different u with the same id and
         // block are equal. hashCode uses the same two fields to stay consistent.
         if (this.u.id == other.u.id && this.v == other.v) {
            return true
         }
      }

      return false
   }

   public override fun hashCode(): Int {
      return this.v.hashCode() + this.u.id.hashCode() * 31
   }
}
