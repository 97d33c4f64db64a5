/*
 * Starts outside actions for attendee details and for authentication. saveContact hands an
 * attendee's contact fields to the system contacts app through an insert intent. navigateToWelcome
 * moves to a welcome screen built from the stored authentication history. Only the authentication
 * constructor supplies the AuthInfo that navigateToWelcome needs.
 */
package com.syrefen.attendees.ui.details

import com.syrefen.R
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import androidx.room.H_2
import auth.AuthInfo
import com.syrefen.attendees.data.AttendeeContact
import com.syrefen.auth.welcome.WelcomeKey
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import flow.Direction
import logging.Logger2

/**
 * A router for the actions started from the attendee details and the authentication.
 */
class AttendeeInfoRouter : org.koin.core.component.KoinComponent {

    private val context: Context
    private val info: AuthInfo?
    private val routerKind: Int

    /**
     * Creates the router for the attendee details.
     */
    constructor(context: flow.o_2) {
        routerKind = 0
        this.context = context
        info = null
    }

    /**
     * Creates the router for the authentication feature.
     */
    constructor(context: Context, info: AuthInfo) {
        routerKind = 1
        this.context = context
        this.info = info
    }

    /**
     * Only non-null, non-empty fields become extras. A contact with just a name opens the insert
     * screen with only the name filled in.
     */
    fun saveContact(contact: AttendeeContact) {
        val intent = Intent(Intent.ACTION_INSERT)
            .setType(ContactsContract.RawContacts.CONTENT_TYPE)
            .putExtra(ContactsContract.Intents.Insert.NAME, contact.name)

        contact.phone?.takeIf { it.isNotEmpty() }?.let {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, it)
        }

        contact.email?.takeIf { it.isNotEmpty() }?.let {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, it)
        }

        contact.company?.takeIf { it.isNotEmpty() }?.let {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, it)
        }

        contact.jobTitle?.takeIf { it.isNotEmpty() }?.let {
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, it)
        }

        // If no app handles the intent, the failure is logged and the call returns normally.
        try {
            context.startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            Logger2.log("AttendeeInfoRouter", 2, "Unable to create Contact", exception)
        }
    }

    /**
     * Shows the welcome screen on top of the stored history.
     */
    fun navigateToWelcome(hint: CharSequence) {
        val navigator = flow.a_2.c(context)
        val history = flow.k_2(emptyList())
        // Throws NullPointerException when the router was built with the attendee-details
        // constructor, which leaves info null.
        val info = info!!
        history.e(info.history)
        // The welcome key uses the stored event ID, the create-action string and the caller's
        // hint.
        history.d(WelcomeKey(info.eventId, false, context.getString(R.string.auth_actions_create), hint))
        H_2.E(navigator.flow, history.a(), Direction.FORWARD)
    }

    override fun getKoin(): org.koin.core.Koin = C5.a()
}
