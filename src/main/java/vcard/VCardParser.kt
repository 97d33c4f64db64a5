/*
 * Turns escaped vCard text back into plain text in a single left-to-right scan.
 */
package vcard

/**
 * Reads vCard 3.0 text values: undoes the escaping of [VCardEscaper].
 */
object VCardParser {

    @JvmStatic
    fun unescape(value: String): String {
        val result = StringBuilder(value.length)
        var i = 0
        while (i < value.length) {
            val c = value[i]
            // A backslash consumes the next character: n or N becomes a line feed, and anything
            // else stands for itself, so a backslash and a comma give a comma. A backslash at the
            // very end is copied as it is.
            if (c == '\\' && i + 1 < value.length) {
                when (val next = value[i + 1]) {
                    'n', 'N' -> result.append('\n')
                    else -> result.append(next)
                }
                i += 2
            } else {
                result.append(c)
                i++
            }
        }
        return result.toString()
    }
}
