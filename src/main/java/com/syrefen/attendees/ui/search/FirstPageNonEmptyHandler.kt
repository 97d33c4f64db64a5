/*
 * Sets hasResults when a page has items; an empty page leaves the flag unchanged, never resetting
 * it.
 */
package com.syrefen.attendees.ui.search

import com.syrefen.api.mobile.entities.Attendees
import com.syrefen.api.mobile.entities.Page

class FirstPageNonEmptyHandler(
  private val viewModel: AttendeesSearchViewModel
) : (Page<Attendees.Item>) -> Unit {

    override fun invoke(page: Page<Attendees.Item>) {
        if (page.items.isNotEmpty()) {
            viewModel.hasResults = true
        }
    }
}
