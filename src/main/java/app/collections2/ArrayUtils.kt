/*
 * Holds shared zero-length arrays and static helpers: binary searches over the sorted prefix of an
 * int or long array, plus a helper that throws IllegalArgumentException.
 */
package app.collections2

abstract class ArrayUtils {
    companion object {
        /**
         * A zero-length array has no elements to change, so one instance of each can be handed out
         * everywhere.
         */
        @JvmField
        val EMPTY_LONG_ARRAY: LongArray = LongArray(0)
        @JvmField
        val emptyIntArray: IntArray = IntArray(0)
        @JvmField
        val emptyObjectArray: Array<Any?> = arrayOfNulls<Any?>(0)

        // Returns the index of [value] among the first [size] elements, or the inverted insertion point.
        @JvmStatic
        fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
            // Precondition: the first size elements are sorted ascending; elements past size are
            // never read.
            var low: Int = 0
            var high: Int = size - 1
            while (low <= high) {
                // ushr binds looser than +, so this is (low + high) ushr 1; the unsigned shift
                // halves the sum correctly even when it overflows Int.
                val mid: Int = low + high ushr 1
                val midValue: Int = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else {
                    // Equal values return here; with duplicates, any matching index may come back.
                    if (midValue <= value) {
                        return mid
                    }
                    high = mid - 1
                }
            }
            // Not found: searching 4 in [1, 3, 5] ends with low 2 and returns -3; size 0 returns
            // -1.
            return low.inv()
        }

        // Returns the index of [value] among the first [size] elements, or the inverted insertion point.
        @JvmStatic
        fun binarySearchLong(array: LongArray, size: Int, value: Long): Int
        {
            var low = 0
            var high = size - 1
            while (low <= high) {
                val mid = low + high ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else {
                    if (midValue <= value) {
                        return mid
                    }
                    high = mid - 1
                }
            }
            return low.inv()
        }

        @JvmStatic
        fun throwIllegalArgument(message: String) {
            throw IllegalArgumentException(message)
        }
    }
}
