package com.syrefen.mediapicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Picks one file of any type with the system's document picker; the result is a PickFileResult.
 */
class PickFile : ActivityResultContract<Any?, Any>() {

    override fun createIntent(context: Context, input: Any?): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")

    override fun parseResult(resultCode: Int, intent: Intent?): Any =
        if (resultCode == Activity.RESULT_OK) FilePickSuccess(intent?.data) else PickFileCancel
}
