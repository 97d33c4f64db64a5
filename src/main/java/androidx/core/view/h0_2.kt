/*
 * A sequence whose iterator is chosen by mode a. Mode 0 walks the ViewGroup in b, and mode 2
 * builds an iterator from the stored function. Any mode outside 0 to 2 returns b itself, the same
 * iterator on each call.
 */
package androidx.core.view

import android.view.ViewGroup
import com.syrefen.profile.data.SequenceBuilders
import iteration.ViewGroupIterator

class h0_2 : Sequence<Any?> {
  @JvmField
  val a: Int
  @JvmField
  val b: Any?

  constructor(o: Any?, i: Int) {
    this.a = i
    this.b = o
  }

  override fun iterator(): Iterator<Any?> {
    when (this.a) {
      0 -> {
        return ViewGroupIterator(b as ViewGroup, 4)
      }

      1 -> {
        return kotlin.io.j(this)
      }

      2 -> {
        return SequenceBuilders.buildSequence(b as Function2<*, *, *>)
      }

      else -> {
        return b as Iterator<Any?>
      }
    }
  }

  constructor(function: Function2<*, *, *>) {
    this.a = 2
    this.b = function
  }
}
