/*
 * Describes a modal, stateless screen that shows one theme of a feed. The screen can be written to
 * and rebuilt from a Parcel, and it builds its own view. createView makes a FeedThemeView from the
 * context, resolves a ThemeViewModel through Koin with the screen's ids and title as parameters,
 * and gives it to the view before returning it. The AppSession injected from Koin is read only by
 * isForeignEvent.
 */
package com.syrefen.feeds.ui.theme

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.syrefen.app.AppSession
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.NamedScreen
import com.syrefen.flow.ViewKey
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.gms.internal.mlkit_vision_barcode.e5_2
import flow.o_2
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf

class FeedTheme(
    val eventId: Long,
    val title: String,
    val color: String?,
    val feedId: Long,
    val themeId: Long
) : FlowScreen, NamedScreen, KoinComponent {

    private val session: AppSession by inject()

    override fun onAttach() {
        val origin = ViewKey.Origin.LEFT
    }

    override fun isModal() = true

    override fun isStateful() = false

    /**
     * True when the session's current event is not this screen's event. The session is injected
     * lazily, so the first call resolves it from Koin.
     */
    fun isForeignEvent() = session.currentEventId() != eventId

    override fun getKey() = color

    override fun getKoin(): Koin = C5.a()

    @OptIn(KoinInternalApi::class)
    override fun createView(context: Context): View {
        // The context must be an o_2, otherwise the cast throws ClassCastException.
        val view = FeedThemeView(context as o_2, null)
        // Arguments handed to the theme view model
        val parameters: ParametersDefinition = {
            parametersOf(FeedThemeParams(eventId, title, feedId, themeId))
        }
        // Resolve the view model from the view's own store and the Koin root scope
        val viewModelStore = view.viewModelStore
        // Creation extras come from the view when it supplies defaults; otherwise Empty is used.
        val extras = if (view is HasDefaultViewModelProviderFactory) {
            view.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        // The root scope comes from the view's own Koin when the view is a KoinComponent,
        // otherwise from the global Koin context, which must already be started.
        val scope = if (view is KoinComponent) {
            view.getKoin().scopeRegistry.rootScope
        } else {
            GlobalContext.get().scopeRegistry.rootScope
        }
        view.setViewModel(
            e5_2.b(ThemeViewModel::class, viewModelStore, null, extras, null, scope, parameters)
        )
        return view
    }

    /**
     * Title and color are left out of the text.
     */
    override fun toString() = "FeedTheme[eventId=$eventId, feedId=$feedId, themeId=$themeId]"

    override fun describeContents() = 0

    /**
     * Fields are written longs first, then strings. createFromParcel must read them back in this
     * same order, which differs from the constructor's argument order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(eventId)
        dest.writeLong(feedId)
        dest.writeLong(themeId)
        dest.writeString(title)
        dest.writeString(color)
    }

    companion object CREATOR : Parcelable.Creator<FeedTheme> {
        override fun createFromParcel(parcel: Parcel): FeedTheme {
            val eventId = parcel.readLong()
            val feedId = parcel.readLong()
            val themeId = parcel.readLong()
            // Title is written from a non-null String, so it reads back non-null; color may come
            // back null.
            val title = parcel.readString()!!
            val color = parcel.readString()
            return FeedTheme(eventId, title, color, feedId, themeId)
        }

        override fun newArray(size: Int): Array<FeedTheme?> =
            arrayOfNulls(size)
    }
}
