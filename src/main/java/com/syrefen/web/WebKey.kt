/*
 * Describes a web screen for flow navigation: it builds the matching BaseWebView, wires it to a
 * WebModel and WebPresenter, and can be saved to and restored from a Parcel. Equality rests only
 * on the url and the config's mode, while the key string prefers the config's component id over
 * the url. createView sets url and config on the view before building the model and presenter from
 * them.
 */
package com.syrefen.web

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.syrefen.BuildInfo
import com.syrefen.WebConfig
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.NamedScreen
import com.syrefen.flow.ViewKey
import kotlin.NoWhenBranchMatchedException
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class WebKey(
    val itemId: Long,
    val url: String,
    val config: WebConfig,
    val args: Bundle?,
) : FlowScreen,
    NamedScreen,
    Parcelable,
    KoinComponent {

    val label = config.title

    /** The screen is its menu component, or its url when it is none. */
    override fun getKey(): String = config.componentId ?: url

    val origin: ViewKey.Origin
        get() = ViewKey.Origin.LEFT

    override fun createView(context: Context): View {
        // The view type follows the declaration order of the configured style
        val view: BaseWebView = when (config.style.ordinal) {
            // Style ordinal 0 gives the full view and 1 the compact one; any other ordinal throws.
            0 -> FullWebView(context as flow.o_2)
            1 -> CompactWebView(context as flow.o_2)
            else -> throw NoWhenBranchMatchedException()
        }
        get<BuildInfo>()

        view.debuggingEnabled = false
        view.url = url
        view.config = config

        // The model reads url and config back from the view, so both must be set before this line
        // runs.
        val model = WebModel(context as flow.o_2, itemId, view.url, view.config, args)
        view.presenter = WebPresenter(context, model, WebRouter(context))

        return view
    }

    override fun isModal() = false

    override fun isStateful() = false

    override fun onAttach() = Unit

    val isTopLevel = true

    /**
     * itemId, args and style are left out, so keys that differ only in these count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WebKey

        if (url != other.url) return false
        if (config.mode != other.config.mode) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * url.hashCode() + config.mode.hashCode()
    }

    override fun toString(): String {
        val mode = config.mode
        val style = config.style
        return "Web[url=$url, mode=$mode, style=$style]"
    }

    override fun describeContents() = 0

    /**
     * The write order must match the reads in createFromParcel: long, string, parcelable, bundle;
     * args may be written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(itemId)
            writeString(url)
            writeParcelable(config, flags)
            writeBundle(args)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<WebKey> {
            override fun createFromParcel(source: Parcel): WebKey {
                source.run {
                    return WebKey(
                        readLong(),
                        readString()!!,
                        readParcelable(WebKey::class.java.classLoader)!!,
                        readBundle(WebKey::class.java.classLoader),
                    )
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<WebKey>(size)
        }
    }
}
