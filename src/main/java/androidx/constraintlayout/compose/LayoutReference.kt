/*
 * An abstract reference identified by the value its a() returns. Equality needs the exact same
 * runtime class and equal a() results, and hashCode also uses a(), so the two stay consistent.
 */
package androidx.constraintlayout.compose

import java.util.LinkedHashMap

public abstract class LayoutReference(@JvmField public val a: Any) {

   init {
      // The map is created but never stored.
      LinkedHashMap<Any, Any>()
   }

   public open fun a(): Any {
      return this.a
   }

   public final override operator fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      }
      if (javaClass != other?.javaClass) {
         return false
      }
      other as LayoutReference
      if (this.a() != other.a()) {
         return false
      }
      return true
   }

   public final override fun hashCode(): Int {
      return this.a().hashCode()
   }
}
