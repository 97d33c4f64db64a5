package com.google.android.gms.internal.mlkit_vision_common

import android.content.Context
import android.os.Build
import java.io.File

/** Shrunk name of the device facts of a feedback report. */
object i_2 {

    /** The device's total RAM in bytes (MemTotal of /proc/meminfo); 0 when it cannot be read. */
    @JvmStatic
    fun b(): Long = try {
        File("/proc/meminfo").useLines { lines ->
            lines.firstOrNull { it.startsWith("MemTotal:") }
                ?.split(Regex("\\s+"))?.getOrNull(1)?.toLongOrNull()?.times(1024) ?: 0L
        }
    } catch (e: Exception) {
        0L
    }

    /** Whether the device looks rooted: a test-keys build, or an su binary on a usual path. */
    @JvmStatic
    fun c(context: Context): Boolean =
        Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su")
                .any { File(it).exists() }
}
