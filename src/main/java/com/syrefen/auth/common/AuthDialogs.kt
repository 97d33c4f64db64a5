/*
 * Builds and shows alert dialogs for the auth screens, and builds the message shown when an
 * email's domain is rejected. Both dialog builders set an optional title, a message and a positive
 * button before calling show.
 */
package com.syrefen.auth.common

import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView
import android.content.Context
import com.syrefen.R
import com.syrefen.auth.service.AuthException
import flow.FlowKey

fun showDialog(
    context: Context,
    title: CharSequence? = null,
    message: CharSequence,
    doOnOk: (() -> Unit)? = null,
) {
    val dialog = DialogView(context, 0)

    title?.also {
        dialog.setTitle(it)
    }

    dialog.setMessage(message)

    if (doOnOk != null) {
        dialog.setPositiveButton(2131951892) { _, _ -> doOnOk() }
    } else {
        dialog.setPositiveButton(2131951892, null)
    }

    // A dialog with an OK action can't be dismissed by back press or an outside tap, so the action
    // runs only through its button. Without an action, the dialog stays cancelable.
    dialog.setCancelable(doOnOk == null)

    dialog.show()
}

/** A dialog with [message] whose proceed button runs [proceedListener]; the other option cancels it. */
fun showDialogWithOptions(
    context: Context,
    title: CharSequence? = null,
    message: CharSequence,
    proceedListener: () -> Unit,
) {
    val dialog = DialogView(context, 0)
    title?.also { dialog.setTitle(it) }
    dialog.setMessage(message)
    dialog.setPositiveButton(2131951892) { _, _ -> proceedListener() }
    dialog.setNegativeButton(android.R.string.cancel, null)
    dialog.show()
}

fun describeInvalidEmailDomain(exception: AuthException.InvalidEmailDomain, flow: FlowKey): String {
    val message = StringBuilder()
    message.appendLine(flow.getString(R.string.auth_form_email_error_invalid))

    val domainLabel = flow.getString(R.string.auth_form_email_error_invalid_domain)
    val domains = exception.validDomains

    // Each domain except the last is followed by a line break, so the text has no trailing
    // newline. For example, two domains give three lines. An empty list leaves only the first line
    // and its newline.
    domains.forEachIndexed { i, domain ->
        if (i != domains.lastIndex) {
            message.appendLine(domainLabel.format(domain))
        } else {
            message.append(domainLabel.format(domain))
        }
    }

    return message.toString()
}
