/*
 * Compares Comparable values in natural or reversed order; each constant's reversed() returns the
 * other constant rather than a wrapper.
 */
package comparators

internal enum class NaturalOrdering :Comparator<Comparable<Any>> {
	NATURAL {
		override fun compare(left :Comparable<Any>, right :Comparable<Any>) :Int {
			return left.compareTo(right)
		}

		override fun reversed() :Comparator<Comparable<Any>> {
			return REVERSE
		}
	},
	REVERSE {
		override fun compare(left :Comparable<Any>, right :Comparable<Any>) :Int {
			return right.compareTo(left)
		}

		override fun reversed() :Comparator<Comparable<Any>> {
			return NATURAL
		}
	}
}
