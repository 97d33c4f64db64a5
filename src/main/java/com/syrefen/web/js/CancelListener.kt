/*
 * Answers a dialog's cancel by casting target to the owner that kind names and notifying it: kind
 * 0 calls an alert callback with CANCELED, kind 1 calls the image picker's sendCancel, and kind 2
 * closes the captcha activity.
 */
package com.syrefen.web.js

import android.content.DialogInterface
import com.vk.api.sdk.ui.VKCaptchaActivity
import com.vk.api.sdk.ui.VKConfirmationActivity
import com.vk.api.sdk.utils.m_2
import com.syrefen.web.js.JsAlertsBridge as JsAlerts

/** Shared cancel listener; [kind] selects what a cancelled dialog does. */
class CancelListener(
    val target: Any?,
    val kind: Int,
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        when (kind) {
            0 -> (target as JsCallbackFunction).invoke(JsAlerts.Result.CANCELED)
            1 -> (target as JsImagePicker).sendCancel()
            2 -> {
                val activity = target as VKCaptchaActivity
                VKCaptchaActivity.x = null
                m_2.b()
                activity.setResult(0)
                activity.finish()
            }
            else -> {
                val activity = target as VKConfirmationActivity
                VKConfirmationActivity.u = false
                activity.finish()
            }
        }
    }
}
