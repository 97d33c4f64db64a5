/*
 * A read-only collection of LocaleHolder2 backed by a list. Equality and hash follow the list, so
 * order matters.
 */
package app.locale

class LocaleList2(val localeList: List<LocaleHolder2>) : Collection<LocaleHolder2> {

    /**
     * The size is read once at construction, so it reflects the list as it was then.
     */
    private val count: Int = localeList.size

    /**
     * Throws IndexOutOfBoundsException on an empty list, such as EMPTY.
     */
    fun getFirst(): LocaleHolder2 = localeList[0]

    override fun contains(element: LocaleHolder2): Boolean = localeList.contains(element)

    override fun containsAll(elements: Collection<LocaleHolder2>): Boolean = localeList.containsAll(elements)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocaleList2) return false

        if (localeList != other.localeList) return false

        return true
    }

    override fun hashCode(): Int = localeList.hashCode()

    override fun isEmpty(): Boolean = localeList.isEmpty()

    override fun iterator(): Iterator<LocaleHolder2> = localeList.iterator()

    override fun toString(): String = "LocaleList(localeList=$localeList)"

    override val size: Int
        get() = count

    companion object {
        val EMPTY = LocaleList2(emptyList())
    }
}
