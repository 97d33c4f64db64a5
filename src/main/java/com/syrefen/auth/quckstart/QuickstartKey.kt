/*
 * Navigation key for the quickstart screen, identified by an attendee id and the AuthInfo it
 * carries. createView builds the view, its model and presenter, and the toolbar presenter, then
 * connects them, so each call yields a freshly wired screen. The key is Parcelable, so it can be
 * written out and rebuilt with the same two values.
 */
package com.syrefen.auth.quckstart

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import coil.util.f_2

import com.syrefen.attendees.ui.details.AttendeeInfoRouter
import com.syrefen.auth.AuthInfo
import com.syrefen.auth.common.toolbar.AuthToolbarModel
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.enterlogin.EnterLoginRouter
import com.syrefen.flow.ViewKey
import com.google.android.gms.internal.mlkit_vision_barcode.C5

import flow.o_2

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal data class QuickstartKey(
    val attendeeId: Long,
    val info: AuthInfo
) : ViewKey, Parcelable, KoinComponent {

    val hideToolbar: Boolean
        get() = false

    override val origin: ViewKey.Origin
        get() = ViewKey.Origin.LEFT

    val interceptBack: Boolean
        get() = true

    override fun createView(context: Context): View {
        // The context must be an o_2; any other context makes this cast throw ClassCastException.
        val flow = context as o_2

        val view = QuickstartView(flow)

        val model = QuickstartModel(
            flow = flow,
            info = info,
            attendeeId = attendeeId
        )

        // info.source supplies both onAuthorized and authSource.
        val presenter = QuickstartPresenter(
            context = flow,
            model = model,
            enterLoginRouter = EnterLoginRouter(flow, info),
            onAuthorized = f_2(info.source, AttendeeInfoRouter(context, info)),
            authSource = info.source
        )

        view.setPresenter(presenter)

        val toolbarInfo = AuthToolbarModel(context, info.eventId, info)
        view.setToolbarPresenter(AuthToolbarPresenter(toolbarInfo))

        return view
    }

    override fun getKoin(): Koin {
        return C5.a()
    }

    override fun toString(): String {
        return "Quickstart[attendee=$attendeeId, mode=${info.mode}, context=${info.context}, source=${info.source}]"
    }

    /**
     * Returning 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order createFromParcel reads them, and changing one side without
     * the other misreads the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(attendeeId)
            writeParcelable(info, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuickstartKey> {

            override fun createFromParcel(parcel: Parcel): QuickstartKey {
                return QuickstartKey(
                    attendeeId = parcel.readLong(),
                    info = parcel.readParcelable(QuickstartKey::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<QuickstartKey?> {
                return arrayOfNulls(size)
            }
        }
    }
}
