package accessibility

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat

/**
 * The accessibility delegate attached to a screen view (attachAccessibilityDelegate): the
 * platform's default accessibility behaviour for [view].
 */
class VkAuthManager(val view: View) : AccessibilityDelegateCompat()
