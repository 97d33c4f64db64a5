/*
 * Implements one ActivityResultContract with two modes fixed by the constructor: mode 0 picks an
 * image and mode 1 runs VK sign-in. Both createIntent and parseResult branch on mode and cast
 * delegate back to the type that mode's constructor stored, so mode and delegate must stay paired.
 * In auth mode, createIntent resolves the app id, prefers the installed VK app's SDK auth action
 * and falls back to VKWebViewAuthActivity. parseResult turns the returned extras into a success or
 * a wrapped VKAuthException; on success it writes the token fields to SharedPreferences and passes
 * the token to the SDK's API manager.
 */
package com.syrefen.mediapicker

import com.syrefen.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.i0
import com.google.android.gms.internal.mlkit_vision_common.G3
import com.vk.api.sdk.auth.VKScope
import com.vk.api.sdk.exceptions.VKAuthException
import com.vk.api.sdk.ui.VKWebViewAuthActivity
import java.util.concurrent.ExecutorService

/**
 * Contract that either picks an image (no-argument constructor) or authenticates with VK
 * (constructor taking the auth manager).
 */
class VkAuthResultContract : ActivityResultContract<Any, Any> {

    /**
     * Only the constructors set this, to 0 or 1. Both overrides send any non-zero value to the
     * auth branch.
     */
    @JvmField
    val mode: Int

    /**
     * Holds the object each mode casts back to: an i0 instance in mode 0 and the auth manager in
     * mode 1. A mismatched cast throws ClassCastException.
     */
    @JvmField
    val delegate: Any

    constructor() : super() {
        mode = 0
        delegate = i0(5)
    }

    /**
     * In auth mode, the manager is kept as delegate and also supplies, through its u field, the
     * storage that parseResult writes the token to.
     */
    constructor(authManager: lc.b_2) : super() {
        mode = 1
        delegate = authManager
    }

    override fun createIntent(context: Context, input: Any): Intent {
        when (mode) {
            0 -> {
                // When G3.b(context) returns true, the intent comes from i0.d with a request whose
                // a field is set. Otherwise a plain ACTION_PICK on external image content is used.
                return if (G3.b(context)) {
                    val request = f.l_2()
                    request.a = g.d_2.a
                    i0.d(context, request)
                } else {
                    Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                }
            }

            else -> {
                // In this mode the input must be a Collection. Anything else throws
                // ClassCastException on this line.
                @Suppress("UNCHECKED_CAST")
                val permissions = input as Collection<VKScope>

                if (VKScope.OFFLINE in permissions) {
                    Log.w("VKAuthResultContract", " Don't use OFFLINE scope, if you registered app as embedded. Read more https://dev.vk.com/reference/access-rights")
                }

                // The id comes from com.vk.api.sdk.b_2.b.a.b. If reading it throws, the code falls
                // back to the cached b_2.e and then to the resource integer. It caches that
                // resource value so the next fallback skips the resource lookup.
                val appId = try {
                    com.vk.api.sdk.b_2.b.a.b
                } catch (e: Exception) {
                    var cachedAppId = com.vk.api.sdk.b_2.e
                    if (cachedAppId == 0) {
                        // R.integer.com_vk_sdk_AppId
                        cachedAppId = context.resources.getInteger(2131427334)
                        // A zero resource value means no id is configured, so the call fails with
                        // a RuntimeException before any intent is built.
                        if (cachedAppId == 0) {
                            throw RuntimeException("<integer name=\"com_vk_sdk_AppId\">your_app_id</integer> is not found in your resources.xml")
                        }
                        com.vk.api.sdk.b_2.e = cachedAppId
                    }
                    cachedAppId
                }
                // This also covers the first branch: a configured value of 0 fails here with
                // IllegalStateException.
                check(appId != 0) { "AppId is empty! Find out how to get your appId at https://vk.com/dev/access_token" }

                // Duplicate scopes collapse at this point. For example, a list holding the same
                // scope twice plus one other yields two entries in the extras, in HashSet
                // iteration order.
                val uniquePermissions: Set<VKScope> = HashSet(permissions)
                // The native route is used only when an activity from the com.vkontakte.android
                // package handles the SDK auth action. Otherwise intent stays null and the web
                // view route below is taken.
                var intent: Intent? = if (hasApp("com.vkontakte.android.action.SDK_AUTH", context.packageManager)) {
                    (delegate as lc.b_2).getIntent(appId, uniquePermissions)
                } else {
                    null
                }

                if (intent == null) {
                    intent = Intent(context, VKWebViewAuthActivity::class.java)
                    val args = Bundle()
                    args.putInt("vk_app_id", appId)
                    val permissionNames = ArrayList(uniquePermissions.map { it.name })
                    args.putStringArrayList("vk_app_scope", permissionNames)
                    args.putString("vk_app_redirect_url", "https://oauth.vk.com/blank.html")
                    // The web view route nests all parameters in one bundle under vk_auth_params,
                    // while the native route puts them as flat extras.
                    intent = intent.putExtra("vk_auth_params", args)
                }

                // Both routes assign a non-null Intent before this point, so the assertion does
                // not throw.
                return intent!!
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any {
        when (mode) {
            0 -> {
                // A non-OK code skips i0.e and returns the AttendeesInteractor object. An OK code
                // wraps whatever Uri i0.e returns, possibly null, in ImagePickSuccess.
                return if (resultCode == Activity.RESULT_OK) {
                    val resultUri: Uri? = (delegate as i0).e(resultCode, intent)
                    ImagePickSuccess(resultUri)
                } else {
                    AttendeesInteractor
                }
            }

            else -> {
                val authManager = delegate as lc.b_2
                // The conditions are checked in order. A non-OK code or a missing intent each
                // yield lc.c_2 with a VKAuthException of code 0 before any extras are read.
                return when {
                    resultCode != Activity.RESULT_OK -> {
                        lc.c_2(VKAuthException(0, "Authentication cancelled with activity code = $resultCode"))
                    }

                    intent == null -> {
                        lc.c_2(VKAuthException(0, "No result from caller provided"))
                    }

                    else -> {
                        // extract the auth response from the result intent
                        val authResponseMap = when {
                            // A JSON string under extra-token-data takes precedence. Otherwise
                            // every extra is stringified into the map, and with no extras at all
                            // the map is null and the result counts as an error.
                            intent.hasExtra("extra-token-data") -> {
                                val jsonData = intent.getStringExtra("extra-token-data")
                                com.vk.api.sdk.utils.e_2.b(jsonData)
                            }

                            intent.extras != null -> {
                                intent.extras!!.keySet().associateWithTo(HashMap()) { key ->
                                    intent.extras!![key].toString()
                                }
                            }

                            else -> null
                        }
                        when {
                            // Success needs a map with no error entry. Building the token can
                            // still throw, and that exception becomes a failure result instead of
                            // propagating.
                            authResponseMap != null && authResponseMap["error"] == null -> {
                                try {
                                    val authToken = lc.a_2(authResponseMap)
                                    lc.d_2(authToken)
                                } catch (e: Exception) {
                                    val TAG = lc.b_2::class.java.simpleName
                                    Log.e(TAG, "Failed to get VK token", e)
                                    lc.c_2(VKAuthException(0, "Auth failed due to exception: ${e.message}"))
                                }
                            }

                            else -> {
                                // Without extras the code is 0, and Bundle.getInt also returns 0
                                // when vw_login_error is absent.
                                val errorCode = intent.extras?.getInt("vw_login_error") ?: 0
                                val error = intent.extras?.getString("error")
                                lc.c_2(VKAuthException(errorCode, error))
                            }
                        }
                    }
                }.also { result ->
                    if (result is lc.d_2) {
                        // Only a success result is persisted; failures are returned without
                        // touching storage.
                        val authToken = result.a
                        // store the token in the SDK's preferences storage
                        val storage = authManager.u as lc.b_2
                        // Booleans and numbers are stored as strings; for example, https_required
                        // true becomes "1" and an expires_in of 0 becomes "0".
                        val tokenValues = hashMapOf<String, String?>(
                            "access_token" to authToken.b,
                            "secret" to authToken.c,
                            "https_required" to if (authToken.i) "1" else "0",
                            "created" to authToken.d.toString(),
                            "expires_in" to authToken.h.toString(),
                            "user_id" to authToken.a.u.toString(),
                            "email" to authToken.e,
                            "phone" to authToken.f,
                            "phone_access_key" to authToken.g
                        )
                        // A null value removes its key instead of storing null, so a field such as
                        // an email left by an earlier login does not survive. Each key is written
                        // in its own edit, applied asynchronously.
                        for ((key, value) in tokenValues) {
                            val preferences = storage.u as SharedPreferences
                            if (value != null) {
                                preferences.edit().putString(key, value).apply()
                            } else {
                                preferences.edit().remove(key).apply()
                            }
                        }

                        // After persisting, the same token fields are passed to the SDK's API
                        // manager as a one-element list.
                        val apiManager = com.vk.api.sdk.b_2.b
                        apiManager.a().b(listOf(com.vk.api.sdk.d_2(
                            authToken.h,
                            authToken.d,
                            authToken.b,
                            authToken.c,
                            authToken.a
                        )))

                        // schedule follow-up work on the SDK's network executor
                        val networkExecutor = com.vk.api.sdk.n_2.c.value as ExecutorService
                        // The task is submitted to the SDK's network executor, so parseResult
                        // returns without waiting for it.
                        networkExecutor.submit(T9.j(androidx.room.A_2(1), 29))
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Returns false when packageManager is null or no MATCH_DEFAULT_ONLY activity for the
         * action belongs to com.vkontakte.android.
         */
        private fun hasApp(action: String, packageManager: PackageManager?): Boolean {
            val serviceIntents = packageManager?.queryIntentActivities(Intent(action, null), PackageManager.MATCH_DEFAULT_ONLY)
            return serviceIntents?.any { it.activityInfo.packageName == "com.vkontakte.android" } ?: false
        }

        /**
         * Builds an explicit intent for the VK app's SDK auth action with flat extras, revoke set
         * to true and scopes joined by commas using each scope's toString. The receiver is not
         * read, and the result is never null.
         */
        private fun lc.b_2.getIntent(appId: Int, scopes: Set<VKScope>): Intent? {
            val SDK_API_LOGIN_ACTIVITY = "com.vkontakte.android.action.SDK_AUTH"
            val PACKAGE_NAME = "com.vkontakte.android"
            val intent = Intent(SDK_API_LOGIN_ACTIVITY, null)
            intent.setPackage(PACKAGE_NAME)
            val authParams = Bundle()
            authParams.putInt("client_id", appId)
            authParams.putBoolean("revoke", true)
            authParams.putString("scope", scopes.joinToString(","))
            authParams.putString("redirect_url", "https://oauth.vk.com/blank.html")
            intent.putExtras(authParams)

            return intent
        }

    }

}
