/*
 * Adapts one of five stock activity result contracts, picked by an integer kind, to one generic
 * contract type. Each override forwards to the chosen contract and casts its output to O
 * unchecked. A wrong O therefore fails only where the caller uses the value.
 */
package androidx.fragment.app

import android.content.Context
import android.content.Intent
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Shrunk name of the ActivityResultContracts, one per [u]: 4 GetContent, 5 PickVisualMedia,
 * 6 RequestMultiplePermissions, 7 RequestPermission, 9 StartIntentSenderForResult.
 */
class i0<O>(val u: Int) : ActivityResultContract<Any?, O>() {

    /**
     * Built on first use, so an unknown kind throws IllegalArgumentException then, not at
     * construction.
     */
    @Suppress("UNCHECKED_CAST")
    private val contract: ActivityResultContract<Any?, Any?> by lazy {
        when (u) {
            4 -> ActivityResultContracts.GetContent()
            5 -> ActivityResultContracts.PickVisualMedia()
            6 -> ActivityResultContracts.RequestMultiplePermissions()
            7 -> ActivityResultContracts.RequestPermission()
            9 -> ActivityResultContracts.StartIntentSenderForResult()
            else -> throw IllegalArgumentException("No activity result contract of kind $u")
        } as ActivityResultContract<Any?, Any?>
    }

    /**
     * The untyped input must suit the chosen contract, for example a String for kinds 4 and 7.
     */
    override fun createIntent(context: Context, input: Any?): Intent = contract.createIntent(context, input)

    @Suppress("UNCHECKED_CAST")
    override fun getSynchronousResult(context: Context, input: Any?): SynchronousResult<O>? =
        contract.getSynchronousResult(context, input) as SynchronousResult<O>?

    @Suppress("UNCHECKED_CAST")
    override fun parseResult(resultCode: Int, intent: Intent?): O = contract.parseResult(resultCode, intent) as O

    /** parseResult. */
    fun e(resultCode: Int, intent: Intent?): O = parseResult(resultCode, intent)

    /**
     * Builds a PickVisualMedia intent from a fresh contract, needing no instance or kind.
     */
    companion object {
        /** PickVisualMedia.createIntent. */
        @JvmStatic
        fun d(context: Context, request: PickVisualMediaRequest): Intent =
            ActivityResultContracts.PickVisualMedia().createIntent(context, request)
    }
}
