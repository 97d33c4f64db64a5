/*
 * Turns the array of latest items from flow combine into a list, keeping its order.
 */
package com.syrefen.profile.ui.features

internal fun Array<FeatureItem>.combine(): List<FeatureItem> = toList()
