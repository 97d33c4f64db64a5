/*
 * Wraps the reCAPTCHA client: start() builds one from the application and key and keeps it, and
 * getToken() runs the LOGIN action on it. Failures other than cancellation are logged, not thrown,
 * so getToken() yields null until start() succeeds.
 */
package com.syrefen.recaptcha

import android.app.Application

import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient

import logging.Logger

import java.util.concurrent.CancellationException

class GoogleRecaptcha(
    private val application: Application,
    private val apiKey: String?
) {
    private var client: RecaptchaClient? = null

    suspend fun getToken(): String? {
        // Null if start() was not called, had no key, or failed.
        val client = client ?: return null

        return try {
            client.execute(RecaptchaAction.LOGIN).getOrThrow()
        } catch (exc: Throwable) {
            // Rethrown so coroutine cancellation propagates instead of being logged.
            if (exc is CancellationException) throw exc

            Logger.log(TAG, 4, "Unable to get recaptcha token", exc)
            null
        }
    }

    suspend fun start() {
        if (apiKey == null) {
            Logger.e("Recaptcha", "Unable to init recaptcha: apiKey is missing")
            return
        }

        try {
            client = Recaptcha.getClient(application, apiKey).getOrThrow()
        } catch (exc: Throwable) {
            if (exc is CancellationException) throw exc

            Logger.log(TAG, 4, "Unable to init recaptcha", exc)
        }
    }

    private companion object {

        const val TAG = "Recaptcha"

    }

}
