package button

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

/**
 * A two-state button drawn entirely by its style (background and button drawable), such as the
 * schedule's favourite star.
 */
abstract class BaseCompoundButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    CompoundButton(context, attrs, defStyleAttr)
