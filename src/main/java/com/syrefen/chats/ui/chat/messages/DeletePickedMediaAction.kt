/*
 * Deletes the picked media's local file, ignoring any failure, such as a non-file URI.
 */
package com.syrefen.chats.ui.chat.messages

import androidx.core.net.toFile
import com.syrefen.mediapicker.PickedMedia

internal class DeletePickedMediaAction(val pickedMedia: PickedMedia) {

    suspend operator fun invoke() {
        runCatching { pickedMedia.uri.toFile().delete() }.getOrNull()
    }
}
