/*
 * Derives four content colors from a `Theme` and keeps an accent color; Light and Dark swap
 * between white and `AppColors.onSurface` with different alphas. `equals` and `hashCode` use only
 * these five colors.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color
import com.syrefen.Theme

/**
 * `theme` is not stored, so two instances built from different themes but with matching colors
 * compare equal.
 */
class EventColors(theme: Theme, val accent: Color) {

    val content = when (theme) {
        Theme.Light -> Color.White
        Theme.Dark -> AppColors.onSurface
    }

    val contentVariant = when (theme) {
        // In Light, `content` is white and `onContent` is `onSurface`; Dark reverses them, and the
        // variants are translucent versions of each.
        Theme.Light -> Color.White.copy(alpha = 0.25F)
        Theme.Dark -> AppColors.onSurface.copy(alpha = 0.2F)
    }

    val onContent = when (theme) {
        Theme.Light -> AppColors.onSurface
        Theme.Dark -> Color.White
    }

    val onContentVariant = when (theme) {
        Theme.Light -> AppColors.onSurface.copy(alpha = 0.5F)
        Theme.Dark -> Color.White.copy(alpha = 0.5F)
    }

    /**
     * Compares exactly the five fields that `hashCode` combines, keeping equal instances' hashes
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EventColors) {
            return false
        }
        if (content != other.content) {
            return false
        }
        if (contentVariant != other.contentVariant) {
            return false
        }
        if (onContent != other.onContent) {
            return false
        }
        if (onContentVariant != other.onContentVariant) {
            return false
        }
        if (accent != other.accent) {
            return false
        }
        return true
    }

    /**
     * Combines the fields in `equals` order with the usual factor of 31.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + contentVariant.hashCode()
        result = 31 * result + onContent.hashCode()
        result = 31 * result + onContentVariant.hashCode()
        return 31 * result + accent.hashCode()
    }

    /**
     * accent is written like the other colors.
     */
    override fun toString(): String =
        "EventColors(content=" + content.toString() + ", contentVariant=" + contentVariant.toString() +
            ", onContent=" + onContent.toString() + ", onContentVariant=" + onContentVariant.toString() +
            ", accent=" + accent.toString() + ")"
}
