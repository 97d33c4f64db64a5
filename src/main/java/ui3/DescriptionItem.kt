package ui3

/**
 * The rendered description of a quest page; hash identifies the source text for diffing.
 */
data class DescriptionItem(val text: CharSequence, val hash: Int)
