/*
 * Asks the system for the permission tracked by the given PermissionState. The result arrives
 * through that state, not as a return value.
 */
package com.syrefen.qr.scanner

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

/**
 * Requests camera permission.
 */
@OptIn(ExperimentalPermissionsApi::class)
internal suspend fun requestCameraPermission(permissionState: PermissionState) {
    permissionState.launchPermissionRequest()
}
