/*
 * Passes the checked value and the context to the feature's setEnabled.
 */
package com.syrefen.profile.ui.features

import android.content.Context

internal suspend fun FeatureItem.set(
    context: Context,
    checked: Boolean,
) = feature.setEnabled(context, checked)
