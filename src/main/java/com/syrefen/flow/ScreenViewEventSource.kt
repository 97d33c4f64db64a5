/*
 * Exposes a nullable, read-only screen view event to its implementers.
 */
package com.syrefen.flow

interface ScreenViewEventSource {
    val screenViewEvent: ScreenViewEvent?
}
