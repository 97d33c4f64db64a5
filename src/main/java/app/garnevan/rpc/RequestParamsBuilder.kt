/*
 * Writes a HistoryOptions into a JSON object, acting as the builder lambda that putJsonObject
 * takes. Type 0 writes the outer options object and nests new instances of types 1 to 3. Each of
 * those writes a single "$date" field from the time of one date. lastUpdate is always written, and
 * every other field appears only when it is non-null.
 */
package app.garnevan.rpc

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * With [type] 0 fills the history options object; any other [type] fills one of its
 * nested date objects (1 last update, 2 latest date, otherwise oldest date).
 */
class RequestParamsBuilder(val historyOptions: HistoryOptions, val type: Int) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        when (type) {
            0 -> {
                builder.putJsonObject("lastUpdate", RequestParamsBuilder(historyOptions, 1))
                if (historyOptions.latestDate != null) {
                    // Types 2 and 3 use !!, so they are safe only when created after these null
                    // checks. An instance made elsewhere with a null date throws
                    // NullPointerException.
                    builder.putJsonObject("latestDate", RequestParamsBuilder(historyOptions, 2))
                }
                if (historyOptions.oldestDate != null) {
                    builder.putJsonObject("oldestDate", RequestParamsBuilder(historyOptions, 3))
                }
                if (historyOptions.inclusive != null) {
                    // inclusive, count and unreads are written as plain values, not wrapped in
                    // date objects.
                    builder.put("inclusive", historyOptions.inclusive)
                }
                if (historyOptions.count != null) {
                    builder.put("count", historyOptions.count)
                }
                if (historyOptions.unreads != null) {
                    builder.put("unreads", historyOptions.unreads)
                }
            }
            // The escaped dollar makes the key the literal "$date" rather than a string template.
            // For example, a lastUpdate whose time is 1000 gives {"$date":1000}.
            1 -> builder.put("\$date", historyOptions.lastUpdate.time)
            2 -> builder.put("\$date", historyOptions.latestDate!!.time)
            else -> builder.put("\$date", historyOptions.oldestDate!!.time)
        }
    }
}
