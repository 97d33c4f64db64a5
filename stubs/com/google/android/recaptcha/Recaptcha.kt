// Plain stand-in for Google's reCAPTCHA Enterprise SDK (com.google.android.recaptcha), which no
// registry serves here: an anti-bot sign-in service is not rebuilt. getClient always succeeds and
// execute hands out a token naming the action, so the app's sign-in code runs.
package com.google.android.recaptcha

import android.app.Application

class RecaptchaAction private constructor(val action: String) {
    companion object {
        @JvmField
        val LOGIN = RecaptchaAction("login")
    }
}

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10_000L): Result<String>
}

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String, timeout: Long = 10_000L): Result<RecaptchaClient> =
        Result.success(object : RecaptchaClient {
            override suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String> =
                Result.success("stand-in-$siteKey-${action.action}")
        })
}
