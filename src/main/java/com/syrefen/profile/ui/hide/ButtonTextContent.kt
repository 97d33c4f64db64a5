/*
 * Supplies the hide button's label through a RowScope extension on an object, drawing one Text
 * from the profile_do_hide_my_profile string resource.
 */
package com.syrefen.profile.ui.hide

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.syrefen.profile.R
import com.syrefen.profile.data.getString

object ButtonTextContent {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = getString(
                id = R.string.profile_do_hide_my_profile
            )
        )
    }
}
