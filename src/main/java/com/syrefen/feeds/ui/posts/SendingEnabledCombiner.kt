/*
 * Sending is enabled when media is attached or the text is non-null and non-empty.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.mediapicker.PickedMedia

internal class SendingEnabledCombiner {

  operator fun invoke(text: String?, media: PickedMedia?) =
    media != null || text?.isNotEmpty() == true
}
