// Plain stand-in for the VK SDK's validation lock (com.vk.api.sdk.utils, not served by any
// registry): a VK request waits on it while a captcha or confirmation prompt is shown.
package com.vk.api.sdk.utils

object m_2 {
    private val lock = Object()

    /** Wakes the requests that wait for a prompt's answer. */
    @JvmStatic
    fun b() {
        synchronized(lock) { lock.notifyAll() }
    }
}
