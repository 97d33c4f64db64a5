/*
 * Menu logo item compared by all four fields, so a change to targetUrl alone makes a different
 * item, though the adapter never reads it.
 */
package app.promo

import com.syrefen.api.content.entities.EventSettings.Branding.MenuLogo.Type
import com.minyushov.adapter.f_2

class MenuLogoItem(
		val type: Type,
		val title: String?,
		val image: String?,
		val targetUrl: String?
) : f_2 {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is MenuLogoItem -> false
        type != other.type -> false
        title != other.title -> false
        image != other.image -> false
        targetUrl != other.targetUrl -> false
        else -> true
    }

    /**
     * Folds type, title, image and targetUrl in that order, multiplying by 31 before adding each
     * next field; a null field adds 0.
     */
    override fun hashCode() = ((type.hashCode() * 31 +
			(title?.hashCode() ?: 0)) * 31 + (image?.hashCode() ?: 0)) * 31 +
            (targetUrl?.hashCode() ?: 0)

    override fun toString() = "Item(type=$type, title=$title, image=$image, targetUrl=$targetUrl)"

}
