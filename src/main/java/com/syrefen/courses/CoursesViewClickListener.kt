/*
 * Forwards clicks to the view model, launching the suspending onAuthorizeClicked in the view's
 * lifecycleScope because onClick itself cannot suspend.
 */
package com.syrefen.courses

import android.view.ContextThemeWrapper
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class CoursesViewClickListener(val view: CoursesView,
                               val context: ContextThemeWrapper) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.lifecycleScope.launch {
            view.viewModel.onAuthorizeClicked(context)
        }
    }
}
