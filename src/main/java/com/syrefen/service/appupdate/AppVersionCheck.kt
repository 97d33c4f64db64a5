/*
 * Decides whether the running version meets the minimum Android version in the remote config. Any
 * failure in fetching the config or comparing versions is logged and counted as supported. So
 * false comes only from a successful comparison below the minimum.
 */
package com.syrefen.service.appupdate

import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import logging.Logger

internal suspend fun GoogleAppUpdateService.checkAppVersionSupported(): Boolean {
    return runCatching { apiClient.value.getConfig() }
        .mapCatching { config ->
            val minVersion = config.supportedVersions.android
            val currentVersion = Y3_2.d(activity)
            val comparison = compareVersions(currentVersion, minVersion)
            when {
                comparison == 0 -> Logger.info("AppUpdate", "$currentVersion == $minVersion. Current version is supported")
                // Leaves the mapCatching lambda early with false; the other branches fall through
                // to true.
                comparison < 0 -> Logger.info("AppUpdate", "$currentVersion < $minVersion. Current version is NOT supported").let { return@mapCatching false }
                else -> Logger.info("AppUpdate", "$currentVersion > $minVersion. Current version is supported")
            }
            true
        }
        .onFailure { Logger.e("AppUpdate", 4, "Unable to compare current app versions", it) }
        .getOrDefault(true)
}
