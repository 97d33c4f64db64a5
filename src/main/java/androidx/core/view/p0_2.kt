/*
 * An abstract base that combines unrelated roles over the shared fields v and u. Built with no
 * arguments, v is a deque of char arrays, and K and M run a synchronized pool whose total pooled
 * length is kept in u. Built with an int, u is instead the starting block counter that a and o use
 * to make 64-byte key stream blocks, which they pass with input and output to g5_2.c. The many
 * abstract methods are left to subclasses, and the companion adds ZigZag decoders and a checked
 * decoder factory.
 */
package androidx.core.view

import androidx.datastore.preferences.protobuf.ByteString
import cipher.BlockFunctions
import com.google.android.gms.internal.mlkit_vision_barcode.g5_2
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.g_2
import io.sentry.Z0_2
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.GeneralSecurityException

public abstract class p0_2 {
   @JvmField
   public var v: Any? = null

   @JvmField
   public var u: Int = 0

   public constructor() {
      this.v = ArrayDeque<CharArray>()
   }

   public constructor(u: Int) {
      this.u = u
   }

   /**
    * Leaves v null and u at 0.
    */
   public constructor(first: Int, second: Int)

   public open fun K(array: CharArray) {
      synchronized(this) {
         val size = this.u
         // The array is kept only if the new total stays strictly below c_2.a; otherwise it is
         // dropped and u is unchanged.
         if (array.size + size < kotlinx.serialization.json.internal.c_2.a) {
            this.u = size + array.size
            (this.v as ArrayDeque<CharArray>).addLast(array)
         }
      }
   }

   public open fun M(size: Int): CharArray {
      var chars: CharArray? = null
      synchronized(this) {
         val pool = this.v as ArrayDeque<CharArray>
         // The pool is last in, first out, and the requested size is ignored: a pooled array of
         // any length is returned, and only an empty pool yields a fresh array of exactly size.
         val last: CharArray? = if (pool.isEmpty()) null else pool.removeLast()
         if (last != null) {
            this.u -= last.size
            chars = last
         }
      }
      return chars ?: CharArray(size)
   }

   // Builds one 64-byte key stream block for the given counter.
   public open fun a(counter: Int, nonce: ByteArray): ByteBuffer {
      val state = c(counter, BlockFunctions.toIntArray(nonce))
      val mixed = state.clone()
      BlockFunctions.shuffleState(mixed)
      // Adding the mixed copy back word by word wraps on Int overflow. The 16 words are then
      // written little-endian into the 64 bytes.
      for (index in state.indices) {
         state[index] += mixed[index]
      }
      val buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN)
      buffer.asIntBuffer().put(state, 0, 16)
      return buffer
   }

   @Throws(GeneralSecurityException::class)
   public open fun o(nonce: ByteArray, output: ByteBuffer, input: ByteBuffer) {
      if (nonce.size != i()) {
         throw GeneralSecurityException("The nonce length (in bytes) must be " + i())
      }
      val remaining = input.remaining()
      val fullBlocks = remaining / 64
      // There is always one call more than the number of full blocks. For example, 130 bytes make
      // two 64-byte calls and a final 2-byte call, while 128 bytes end with a 0-byte call.
      val blockCount = fullBlocks + 1
      for (index in 0 until blockCount) {
         // Counters run from u upward, one per block.
         val keyStream = a(this.u + index, nonce)
         if (index == fullBlocks) {
            g5_2.c(output, input, keyStream, remaining % 64)
         } else {
            g5_2.c(output, input, keyStream, 64)
         }
      }
   }

   public abstract fun A(): Long

   public abstract fun B(): Int

   public abstract fun C(): Long

   public abstract fun D(): Int

   public abstract fun E(): Long

   public abstract fun F(): String

   public abstract fun G(): String

   public abstract fun H(): Int

   public abstract fun I(): Int

   public abstract fun J(): Long

   @Throws(IOException::class)
   public abstract fun L(value: Int): Boolean

   @Throws(androidx.datastore.preferences.protobuf.InvalidProtocolBufferException::class, InvalidProtocolBufferException::class)
   public abstract fun b(value: Int)

   public abstract fun c(counter: Int, nonce: IntArray): IntArray

   public abstract fun f(): Int

   public abstract fun g(): Boolean

   public abstract fun i(): Int

   public abstract fun j(item: x0_2)

   public abstract fun k()

   public abstract fun l(base: M0, items: List<*>): M0

   public abstract fun m(span: Z0_2): Z0_2

   public abstract fun n(value: Int)

   @Throws(androidx.datastore.preferences.protobuf.InvalidProtocolBufferException::class, InvalidProtocolBufferException::class)
   public abstract fun p(value: Int): Int

   public abstract fun q(): Boolean

   @Throws(androidx.datastore.preferences.protobuf.InvalidProtocolBufferException::class)
   public abstract fun s(): ByteString

   public abstract fun t(): com.google.crypto.tink.shaded.protobuf.ByteString

   public abstract fun u(): Double

   public abstract fun v(): Int

   public abstract fun w(): Int

   public abstract fun x(): Long

   public abstract fun y(): Float

   public abstract fun z(): Int

   public companion object {
      // Decodes a ZigZag-encoded int.
      @JvmStatic
      public fun d(n: Int): Int {
         // Example: 3 gives -1 xor 1 = -2, and 4 gives 0 xor 2 = 2.
         return -(n and 1) xor (n ushr 1)
      }

      // Decodes a ZigZag-encoded long.
      @JvmStatic
      public fun e(n: Long): Long {
         return -(n and 1L) xor (n ushr 1)
      }

      @JvmStatic
      public fun h(buf: ByteArray, offset: Int, length: Int, immutable: Boolean): g_2 {
         val decoder = g_2(buf, offset, length, immutable)
         try {
            // The decoder is returned only once p(length) succeeds; its protocol exception is
            // rethrown as an IllegalArgumentException.
            decoder.p(length)
            return decoder
         } catch (e: InvalidProtocolBufferException) {
            throw IllegalArgumentException(e)
         }
      }
   }
}
