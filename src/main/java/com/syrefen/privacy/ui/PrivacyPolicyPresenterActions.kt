package com.syrefen.privacy.ui

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Shows the pages and the accept text on the view; one page goes without the pager.
 */
internal fun PrivacyPolicyPresenter.bind(view: PrivacyPolicyView) {
    policyView = view
    scope.launch {
        val pages = model.getPages()
        val acceptText = model.getAcceptText()
        withContext(Dispatchers.Main) {
            val target = policyView ?: return@withContext
            if (pages.size == 1) target.setPage(pages.first()) else target.setPages(pages)
            target.setAcceptText(acceptText)
        }
    }
}

/**
 * Stores the acceptance, then signs in where the event asks for it, or opens the current event or
 * the list of events.
 */
internal fun PrivacyPolicyPresenter.onContinueButtonClicked() {
    scope.launch {
        model.acceptPrivacyPolicy()
        withContext(Dispatchers.Main) {
            when {
                !model.hasCurrentEvent() -> navigator.openEvents()
                model.shouldShowAuthorization() -> model.authorize()
                else -> navigator.openCurrentEvent()
            }
        }
    }
}

/**
 * Opens the privacy policy page in the browser.
 */
internal fun PrivacyPolicyPresenter.onPrivacyPolicyClicked() {
    scope.launch {
        val url = model.getPrivacyPolicyUrl()
        if (url == null) {
            Logger.warning("Privacy", "No privacy policy page")
            return@launch
        }
        withContext(Dispatchers.Main) {
            key.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
