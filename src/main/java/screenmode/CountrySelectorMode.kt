package screenmode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the country selector is opened for (the sign-in login input names it CountrySelectionArgs):
 * [screenName] is the name its screen is tracked under.
 */
@Parcelize
class CountrySelectorMode(val screenName: String = "Select country") : Parcelable
