/*
 * Base for every map command: it holds the script text, an optional result callback and a merger.
 * mergeWith delegates the combining of this command with a newer one to that merger.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import merge.CommandMerger

sealed class JsMapViewCommand(
    val script: String,
    private val merger: CommandMerger,
    val onResult: ((Any?) -> Unit)? = null,
) {

    fun mergeWith(newCommand: JsMapViewCommand): JsMapViewCommand? {
        return merger.merge(this, newCommand)
    }
}
