package vcard

/**
 * Escapes a vCard 3.0 text value: backslash, comma, semicolon and line ends.
 */
object VCardEscaper {

    @JvmStatic
    fun escape(value: String): String {
        val result = StringBuilder(value.length)
        var i = 0
        while (i < value.length) {
            when (val c = value[i]) {
                '\\' -> result.append("\\\\")
                ',' -> result.append("\\,")
                ';' -> result.append("\\;")
                '\r' -> {
                    // CRLF counts as one line end.
                    if (i + 1 < value.length && value[i + 1] == '\n') i++
                    result.append("\\n")
                }
                '\n' -> result.append("\\n")
                else -> result.append(c)
            }
            i++
        }
        return result.toString()
    }
}
