/*
 * Click callback that asks the view model to authorize, using the Android context it was built
 * with.
 */
package com.syrefen.tracks.list

import android.content.Context

class AuthorizeClickHandler(
    val viewModel: TracksViewModelContract,
    val context: Context
) : () -> Unit {
    override fun invoke() {
        (viewModel as TracksViewModel).authorize(context)
    }
}
