package app.promo

import androidx.annotation.StringRes
import com.minyushov.adapter.f_2

/**
 * The promotional text cell (of the menu's foot and the list of events): a title and a
 * description, both string resources.
 */
data class TextItem(@StringRes val title: Int, @StringRes val description: Int) : f_2
