package com.syrefen.api.common.entities

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Parses an ISO date-time, e.g. "2017-05-21T19:00:00.000Z" or "2017-05-21T19:00Z".
 *
 * Assumes UTC if the timestamp has no offset specified, e.g. "2017-05-21T19:00".
 * The offsets "+00:00" and "-00:00" are treated as "Z".
 */
fun String.parseIsoDate(): Date {
    var str = this
    // Appending "Z" first lets the zero-offset checks below match a single suffix form, e.g.
    // "+00:00Z".
    if (!endsWith("Z") && (endsWith("+00:00") || endsWith("-00:00") || !Regex("[+-]\\d{2}:\\d{2}$").containsMatchIn(this))) str += "Z"
    if (str.endsWith("+00:00Z")) str = str.replace("+00:00Z", "Z") // Let's pretend +00:00 == Z

    return (if (str.endsWith("-00:00Z")) str.replace("-00:00Z", "Z") else str)
        .let { OffsetDateTime.parse(it) }
        .let { it.toInstant() }
        .let { Date.from(it) }
}

fun Date.formatIsoDate(withFraction: Boolean = false, withZone: Boolean = false) : String {
    var formatted = toInstant().atOffset(ZoneOffset.UTC)
            .format(DateTimeFormatter.ISO_INSTANT)
    if (!withFraction) {
        // ISO_INSTANT prints a fraction only when it is non-zero, e.g. "19:00:00.500Z". This
        // strips it to "19:00:00Z".
        formatted = formatted.replace("\\.\\d+".toRegex(), "")
    }
    if (!withZone) {
        // Without the zone, "2017-05-21T19:00:00" is read back by parseIsoDate as UTC.
        formatted = formatted.replace("Z", "")
    }
    return formatted
}

fun Date.formatIsoDateWithFraction(withZone: Boolean = true) = formatIsoDate(true, withZone)
