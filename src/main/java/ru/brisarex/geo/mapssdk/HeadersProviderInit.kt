/*
 * Each call supplies a fresh HeadersProvider and needs nothing from the container.
 */
package ru.brisarex.geo.mapssdk

import headers.HeadersProvider

internal object HeadersProviderInit : () -> HeadersProvider {
    override fun invoke(): HeadersProvider = HeadersProvider()
}
