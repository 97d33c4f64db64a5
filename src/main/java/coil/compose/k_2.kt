package coil.compose

import com.google.android.gms.internal.mlkit_vision_common.n_2
import com.syrefen.mediapicker.PickedMedia
import com.syrefen.messaging.FileAttachment
import com.syrefen.messaging.ImageAttachment
import com.syrefen.messaging.MessageListItem
import com.syrefen.messaging.RepliedMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The shrinker's merged mapping of the feed input's flows, [kind] picks the case: 1 maps the
 * picked media to the input's attachment preview (an image by its uri, else a file with its
 * size, name and MIME type), 2 maps the message replied to to the input's quote. Null stays null.
 */
class k_2<T>(private val upstream: Flow<Any?>, private val kind: Int) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect { value ->
            @Suppress("UNCHECKED_CAST")
            collector.emit(value?.let { map(it) } as T)
        }
    }

    private fun map(value: Any): Any = when (kind) {
        1 -> {
            val media = value as PickedMedia
            if (n_2.a(media)) ImageAttachment(media.uri) else FileAttachment(media.size, media.name, media.mimeType)
        }
        else -> {
            val message = (value as MessageListItem).message
            RepliedMessage(message.text, message.author?.name, message.imageUrl, message.file != null)
        }
    }
}
