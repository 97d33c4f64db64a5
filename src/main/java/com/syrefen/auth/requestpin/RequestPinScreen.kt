package com.syrefen.auth.requestpin

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import auth.AuthInfo
import com.syrefen.auth.common.AuthName
import com.syrefen.auth.common.toolbar.AuthToolbarModel
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.enterlogin.EnterLoginRouter
import com.syrefen.flow.ViewKey
import flow.o_2

/**
 * The request-PIN screen of a new attendee: the [name] entered before gets an e-mail or a
 * phone, is registered for the event, and the PIN sent to that contact opens the PIN entry.
 */
class RequestPinScreen(val info: AuthInfo, val name: AuthName) : ViewKey, Parcelable {

    override fun isStateful() = true

    override fun createView(context: Context): View {
        // Throws ClassCastException unless the context is an o_2.
        val flow = context as o_2
        return RequestPinLayout(flow).apply {
            presenter = AuthRequestPinPresenter(flow, RequestPinModel(info, name), EnterLoginRouter(flow, info))
            setToolbarPresenter(AuthToolbarPresenter(AuthToolbarModel(context, info.eventId, info)))
        }
    }

    override fun toString() = "AuthRequestPin"

    override fun describeContents() = 0

    /** Field order must match createFromParcel: info, then name. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(info, flags)
        dest.writeParcelable(name, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RequestPinScreen> {
            override fun createFromParcel(source: Parcel) = RequestPinScreen(
                source.readParcelable(RequestPinScreen::class.java.classLoader)!!,
                source.readParcelable(RequestPinScreen::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<RequestPinScreen>(size)
        }
    }
}
