/*
 * Feeds media3's PlayerNotificationManager with the notification's content for the one MediaItem
 * passed in. The title prefers the item's own title over the player's metadata. The tap intent
 * relaunches the app's launcher activity. The cover cannot be returned at once, so it is fetched
 * with Picasso and delivered later through media3's bitmap callback.
 */
package notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import androidx.media3.common.Player
import androidx.media3.ui.PlayerNotificationManager
import com.squareup.picasso.Picasso
import com.syrefen.AppEnvironment
import media.MediaItem

/**
 * What the background player's notification shows of [media]: its title, its cover (loaded by
 * [picasso]) and, on a tap, the app.
 */
class MediaDescriptionAdapter(
    private val context: Context,
    private val appEnvironment: AppEnvironment,
    private val picasso: Picasso,
    private val media: MediaItem,
) : PlayerNotificationManager.MediaDescriptionAdapter {

    /**
     * Keeps the Picasso target strongly reachable, since Picasso holds targets only weakly;
     * without this field the cover could be collected before it loads and the callback would never
     * run.
     */
    private var coverTarget: com.squareup.picasso.Target? = null

    /**
     * Tries the item's title, then the player's metadata title, then an empty string, so the title
     * is never null; e.g. a null item title with metadata "Lecture 1" shows "Lecture 1".
     */
    override fun getCurrentContentTitle(player: Player): CharSequence =
        media.title ?: player.mediaMetadata.title ?: ""

    /**
     * Null when the package has no launch intent, which leaves the notification without a tap
     * action; FLAG_IMMUTABLE meets Android 12's rule that a PendingIntent declares its mutability.
     */
    override fun createCurrentContentIntent(player: Player): PendingIntent? =
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }

    override fun getCurrentContentText(player: Player): CharSequence? = null

    /**
     * Always returns null at once; a cover, if any, arrives later via callback.onBitmap, and a
     * missing cover url or a failed load leaves the icon empty.
     */
    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
        val cover = media.cover ?: return null
        picasso.load(cover).into(object : com.squareup.picasso.Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) = callback.onBitmap(bitmap)
            override fun onBitmapFailed(e: Exception?, errorDrawable: android.graphics.drawable.Drawable?) = Unit
            override fun onPrepareLoad(placeHolderDrawable: android.graphics.drawable.Drawable?) = Unit
        }.also { coverTarget = it })
        return null
    }
}
