/*
 * Builds the sign-in screen for a corporate single sign-on provider and lets the flow save and
 * restore that screen from its AuthInfo alone. createView inflates an SsoAuthView, gives it a
 * two-target CorporateSsoButton whose taps both go to one SsoResultHandler, then assigns an
 * SsoAuthPresenter backed by an SsoAuthModel. That model carries the title, a linkified message,
 * the login action from R5_2.c and a mutable bundle of tracking parameters. Everything except
 * AuthInfo is rebuilt on each createView call.
 */
package com.syrefen.auth.sso

import analytics.AnalyticsDispatcher
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import auth.AuthInfo
import buttonbinding.SsoButtonBinding
import coil.util.f_2
import com.syrefen.R
import com.syrefen.attendees.ui.details.AttendeeInfoRouter
import com.syrefen.auth.common.state.AuthState
import com.syrefen.auth.common.toolbar.AuthToolbarModel
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.enterlogin.EnterLoginRouter
import com.syrefen.flow.FlowScreen
import com.syrefen.flow.FlowTagM
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ViewKey
import com.syrefen.richtext.UrlSpan
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.gms.internal.mlkit_vision_barcode.R5_2
import flow.a_2
import flow.o_2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@FlowTagM
class CorporateSsoAuthKey(val info: AuthInfo) : a_2(), FlowScreen, Parcelable, KoinComponent {

    /**
     * Koin lookups in this class, such as get<AnalyticsDispatcher>() in createView, resolve
     * against the container returned here.
     */
    override fun getKoin(): Koin = C5.a()

    override fun onAttach() {
        val origin = ViewKey.Origin.LEFT
    }

    override fun isStateful() = true

    override fun isModal() = false

    override fun createView(context: Context): View {
        // The flow must pass its own o_2 context; any other Context fails this cast with
        // ClassCastException.
        val flowContext = context as o_2
        return SsoAuthView(flowContext).also { view ->
            with (view) {
                screenViewEvent = ScreenViewEvent("Auth: Gazprom", null)
                // Without LinkMovementMethod the UrlSpans placed on the message would be drawn but
                // would not react to taps.
                binding.message.also { textView ->
                    textView.movementMethod = LinkMovementMethod.getInstance()
                    textView.setLinkTextColor(0xFF0079C2.toInt())
                }
                authButton = CorporateSsoButton(binding.layout, get<AnalyticsDispatcher>()).also { holder ->
                    binding.icon.setImageResource(R.drawable.group_auth)
                    // SsoResultHandler reads view.presenter only when a tap arrives, so assigning
                    // presenter further down is early enough. Index 0 on the container and 1 on
                    // the button choose the branch in SsoButtonClickListener: the SSO campaign or
                    // the phone campaign.
                    val resultHandler = SsoResultHandler(view)
                    (holder.w as SsoButtonBinding).run {
                        (container as ConstraintLayout).setOnClickListener(SsoButtonClickListener(holder, resultHandler, 0))
                        (button as Button).setOnClickListener(SsoButtonClickListener(holder, resultHandler, 1))
                    }
                }
                // The cast below needs a string resource that carries markup, because getText
                // returns a SpannedString only then. The bundleOf result is the model's extras;
                // SsoResultHandler later merges the tapped control's utm_campaign into this same
                // bundle before login.
                presenter = SsoAuthPresenter(
                        flowContext,
                        SsoAuthModel(
                                flowContext,
                                info,
                                AuthState(
                                        title = context.getString(R.string.chempionat_by_sso_title),
                                        message = (context.getText(R.string.chempionat_by_sso_message) as SpannedString).let { text ->
                                            SpannableString(text).also { spannable ->
                                                // Turn "url" annotations of the resource text into clickable links
                                                text.getSpans(0, text.length, Annotation::class.java)
                                                        .filter { it.key == "url" }
                                                        .forEach {
                                                            // Each link uses the annotation's own start and end,
                                                            // so it covers exactly the annotated text.
                                                            // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from
                                                            // growing when text is inserted at its edges.
                                                            spannable.setSpan(
                                                                    UrlSpan(it.value, true, null),
                                                                    text.getSpanStart(it),
                                                                    text.getSpanEnd(it),
                                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                                            )
                                                        }
                                            }
                                        }
                                ),
                                R5_2.c(this@CorporateSsoAuthKey, "gazpromId", flowContext, view, view),
                                bundleOf(
                                        "utm_source" to "chempionat",
                                        "utm_medium" to "gazovii-forum"
                                )
                        ),
                        EnterLoginRouter(flowContext, info, 3),
                        f_2(
                                info.source,
                                AttendeeInfoRouter(context, info)
                        )
                )
                // The toolbar gets its own presenter, keyed by the event id; its skip and close
                // items are handled by SsoToolbarMenuListener.
                setToolbarPresenter(AuthToolbarPresenter(AuthToolbarModel(context, info.eventId, info)))
            }
        }
    }

    override fun toString() = "GazpromAuth"

    override fun describeContents() = 0

    /**
     * Only info is written; createFromParcel reads it back as the single constructor argument, so
     * both sides must stay in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(info, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CorporateSsoAuthKey> = CorporateSsoAuthCreator()
    }

    class CorporateSsoAuthCreator : Parcelable.Creator<CorporateSsoAuthKey> {

        /**
         * The !! means a parcel holding a null AuthInfo fails here with NullPointerException
         * rather than producing a key without info.
         */
        override fun createFromParcel(parcel: Parcel) = CorporateSsoAuthKey(parcel.readParcelable(CorporateSsoAuthKey::class.java.classLoader)!!)

        override fun newArray(size: Int) = arrayOfNulls<CorporateSsoAuthKey>(size)
    }
}
