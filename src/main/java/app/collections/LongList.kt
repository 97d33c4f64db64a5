/*
 * Keeps a growable list of longs in a LongArray plus a count of used slots, with the array doubled
 * when it fills. kind only decides the starting storage: kind 2 allocates none, and every other
 * kind starts with 32 slots. Both branches of add and get run the same steps, and removeAt shifts
 * later values down to close the gap.
 */
package app.collections

class LongList(val kind: Int) {
    /**
     * Only the first size slots are live; slots past it keep stale values.
     */
    var size: Int = 0
    lateinit var data: LongArray

    init {
        when (kind) {
            1 -> data = LongArray(32)
            // kind 2 allocates no storage
            2 -> {}
            else -> data = LongArray(32)
        }
    }

    fun add(value: Long) {
        when (kind) {
            0 -> {
                val size = size
                // Doubles capacity when full, e.g. the 33rd add grows 32 slots to 64.
                if (size == data.size) {
                    data = data.copyOf(size * 2)
                }
                // this.size is needed because the local size shadows the property.
                data[this.size++] = value
            }
            else -> {
                val size = size
                if (size == data.size) {
                    data = data.copyOf(size * 2)
                }
                data[this.size++] = value
            }
        }
    }

    /**
     * contains scans the list linearly, so a duplicate is dropped in time that grows with size.
     */
    fun addIfAbsent(value: Long) {
        if (!contains(value)) {
            val size = size
            if (size >= data.size) {
                // size + 1 guarantees growth even when data has length 0, where doubling would
                // give 0.
                val newSize = maxOf(size + 1, data.size * 2)
                data = data.copyOf(newSize)
            }
            data[size] = value
            if (size >= this.size) {
                ++this.size
            }
        }
    }

    /**
     * Searches live slots only, so values left behind by removeAt are never matched.
     */
    fun contains(value: Long) = (0 until size).any { i -> data[i] == value }

    fun get(index: Int): Long {
        when (kind) {
            0 -> {
                if (index < 0 || index >= size) {
                    throw IndexOutOfBoundsException("Invalid index $index, size is $size")
                }
                return data[index]
            }
            else -> {
                if (index < 0 || index >= size) {
                    throw IndexOutOfBoundsException("Invalid index $index, size is $size")
                }
                return data[index]
            }
        }
    }

    fun removeAt(index: Int) {
        // An index at or past size is ignored; the array is never shrunk.
        if (index < size) {
            var i = index
            val lastIndex = size - 1
            while (i < lastIndex) {
                data[i] = data[i + 1]
                ++i
            }
            --size
        }
    }
}
