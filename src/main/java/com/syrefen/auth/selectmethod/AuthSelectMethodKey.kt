/*
 * Builds the screen for choosing a sign-in method and carries its AuthInfo through Parcel so the
 * screen can be rebuilt. createView makes a SelectMethodView and attaches three presenters: the
 * main one, the social one and the toolbar one. It builds their models from info and from services
 * that Koin resolves through getKoin. Parceling writes only info, and CREATOR reads it back into a
 * new key.
 */
package com.syrefen.auth.selectmethod

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.syrefen.attendees.ui.details.AttendeeInfoRouter
import com.syrefen.auth.enterlogin.EnterLoginRouter
import com.syrefen.auth.common.toolbar.AuthToolbarModel
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.selectmethod.social.SocialAuthParams
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.FlowTagM
import com.syrefen.flow.ViewKey
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.gms.internal.mlkit_vision_barcode.R5_2

import com.syrefen.auth.selectmethod.social.SocialAuthPresenter
import auth.AuthInfo
import flow.a_2
import flow.o_2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@FlowTagM
class AuthSelectMethodKey(
    val info: AuthInfo,
) : a_2(), ViewKey, Parcelable, KoinComponent {

    override val origin: ViewKey.Origin get() = ViewKey.Origin.LEFT

    fun shouldShowToolbar(): Boolean = true

    override fun isModal(): Boolean = false

    /**
     * The context must be an o_2, or the cast throws ClassCastException. view.presenter is
     * assigned before the two R5_2.c calls because they read it back from the view; reordering
     * would pass null.
     */
    override fun createView(context: Context): View {
        val flowContext = context as o_2
        val view = SelectMethodView(flowContext)
        val modelParams = AuthSelectMethodModel(flowContext, info)
        val enterLoginModelParams = EnterLoginRouter(flowContext, info, 2)

        val socialImageLoader = coil.util.f_2(
            info.source,
            AttendeeInfoRouter(context, info)
        )
        val presenter = AuthSelectMethodPresenter(flowContext, modelParams, enterLoginModelParams, socialImageLoader)
        view.presenter = presenter

        // Resolved through the getKoin override below, not the global Koin instance.
        val eventsRepository: EventsRepository = get()
        val tokenSource: TokenSource = get()
        val googleAction = R5_2.c(this, "google", flowContext, view.presenter, view)
        val vkAction = R5_2.c(this, "vk", flowContext, view.presenter, view)
        val socialParams = SocialAuthParams(info.eventId, eventsRepository, tokenSource, googleAction, vkAction)
        view.socialPresenter = SocialAuthPresenter(socialParams)

        val toolbarParams = AuthToolbarModel(context, info.eventId, info)
        view.toolbarPresenter = AuthToolbarPresenter(toolbarParams)

        return view
    }

    /**
     * Lists mode, context and source but leaves out eventId, so two keys for different events can
     * print the same.
     */
    override fun toString(): String = "AuthSelectMethod[mode=${info.mode}, context=${info.context}, source=${info.source}]"

    override fun getKoin(): Koin = C5.a()

    override fun describeContents(): Int = 0

    /**
     * Writes only info. The parcel must hold nothing else, because createFromParcel reads exactly
     * one parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(info, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthSelectMethodKey> = object : Parcelable.Creator<AuthSelectMethodKey> {
            // The !! means a parcel whose AuthInfo reads back as null throws NullPointerException
            // instead of producing a key.
            override fun createFromParcel(parcel: Parcel): AuthSelectMethodKey = AuthSelectMethodKey(parcel.readParcelable<AuthInfo>(AuthSelectMethodKey::class.java.classLoader)!!)
            override fun newArray(size: Int): Array<AuthSelectMethodKey?> = arrayOfNulls(size)
        }
    }
}
