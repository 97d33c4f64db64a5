/*
 * Casts each emitted value to AppConfig and forwards only its id; a value of any other type throws
 * ClassCastException.
 */
package com.syrefen.service

import com.syrefen.app.AppConfig
import kotlinx.coroutines.flow.FlowCollector

internal class ApiSettingsIdMapper<T>(
    private val upstream: FlowCollector<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val settings = value as AppConfig
        upstream.emit(settings.id)
    }
}
