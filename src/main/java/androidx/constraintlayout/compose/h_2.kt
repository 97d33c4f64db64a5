package androidx.constraintlayout.compose

import androidx.compose.ui.layout.q_2

public class h_2(@JvmField public val u: d_2, @JvmField public val v: Function1<*, *>) : q_2 {
   @JvmField
   public val w: Any? = u.b

   public override fun Y(): Any? {
      return this.w
   }

   public override operator fun equals(other: Any?): Boolean {
      if (other is h_2) {
         // Equality compares u.b, not u itself, so wrappers of different u with the same b and
         // block are equal. hashCode uses the same two fields to stay consistent.
         if (this.u.b == other.u.b && this.v == other.v) {
            return true
         }
      }

      return false
   }

   public override fun hashCode(): Int {
      return this.v.hashCode() + this.u.b.hashCode() * 31
   }
}
