package viewattributes

import android.util.AttributeSet
import android.view.View

/**
 * Applies the attributes of an inflated view that the platform does not know (the dynamic values
 * of DynamicValuesManager); the main activity's layout inflater hands it each view it creates.
 */
interface AttributeApplier {

    fun applyAttributes(view: View, attributes: AttributeSet)
}
