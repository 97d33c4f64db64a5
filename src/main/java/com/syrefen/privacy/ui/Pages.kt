/*
 * Builds the list of pages shown on the privacy policy screen from the state stored in the consent
 * store. If loading fails for any reason other than cancellation, a default AppDataSource.State is
 * used. When the state has neither a policy title nor policy text, three fixed fact pages are
 * returned, each built from string and drawable resources. Otherwise a single page is returned,
 * holding the configured title and the text rendered as rich text, with no image.
 */
package com.syrefen.privacy.ui

import com.syrefen.richtext.RichTextRenderer
import com.syrefen.R
import com.syrefen.app.AppDataSource
import java.util.concurrent.CancellationException

internal suspend fun PrivacyPolicyModel.getPages(): List<PrivacyPolicyPage> {
    // Any load failure falls back to a default AppDataSource.State instead of failing the screen.
    val privacyPolicy = try {
        consentStore.value.loadState()
    } catch (exception: Throwable) {
        // Cancellation is rethrown so the calling coroutine still stops, rather than being turned
        // into the fallback state.
        if (exception is CancellationException) {
            throw exception
        } else {
            AppDataSource.State()
        }
    }.privacyPolicy

    // Without a configured policy title or text the built-in fact pages are shown.
    if (privacyPolicy?.title.isNullOrEmpty() && privacyPolicy?.text.isNullOrEmpty()) {
        // This branch runs when privacyPolicy is null or both fields are null or empty; for
        // example, a title of "" and a null text give the three fact pages.
        return listOf(
            PrivacyPolicyPage(
                flow.getString(R.string.syrefen_privacy_fact_1),
                flow.getString(R.string.syrefen_privacy_fact_1_subtitle),
                R.drawable.syrefen_privacy_fact_1_image
            ),
            PrivacyPolicyPage(
                flow.getString(R.string.syrefen_privacy_fact_2),
                flow.getString(R.string.syrefen_privacy_fact_2_subtitle),
                R.drawable.syrefen_privacy_fact_2_image
            ),
            PrivacyPolicyPage(
                flow.getString(R.string.syrefen_privacy_fact_3),
                flow.getString(R.string.syrefen_privacy_fact_3_subtitle),
                R.drawable.syrefen_privacy_fact_3_image
            )
        )
    } else {
        // A non-empty title or a non-empty text alone is enough to reach this branch; the other
        // field may still be null and is passed on unchanged.
        return listOf(
            PrivacyPolicyPage(
                privacyPolicy?.title,
                (resources.value as RichTextRenderer).render(privacyPolicy?.text, richTextStyle),
                null
            )
        )
    }
}
