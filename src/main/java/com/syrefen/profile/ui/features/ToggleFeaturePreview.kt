/*
 * Sets the opposite of the enabled value this item holds, without reading the flag again.
 */
package com.syrefen.profile.ui.features

import android.content.Context

internal suspend fun FeatureItem.toggle(context: Context) = feature.setEnabled(context, !enabled)
