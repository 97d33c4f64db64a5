/*
 * Logs fragment strict-mode violations and resolves the policy for a fragment. checkFragmentReuse
 * logs a reuse violation first, then looks up the policy and tests it for DETECT_FRAGMENT_REUSE.
 */
package fragment

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.strictmode.FragmentReuseViolation
import androidx.fragment.app.strictmode.FragmentStrictMode.Flag
import androidx.fragment.app.strictmode.Violation

object FragmentStrictModeChecker {
    @JvmField
    val defaultPolicy: StrictModePolicy = StrictModePolicy.DEFAULT

    // Walks up the parent chain; the default policy applies in every case
    @JvmStatic
    fun policyFor(fragment: Fragment?): StrictModePolicy {
        var fragment: Fragment? = fragment
        // The loop ends at the topmost fragment, whose parent is null; a null argument skips it
        // entirely.
        while (fragment != null) {
            if (fragment.isAdded()) {
                fragment.getParentFragmentManager()
            }
            fragment = fragment.getParentFragment()
        }
        return defaultPolicy
    }

    @JvmStatic
    fun logViolation(violation: Violation) {
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for the
        // FragmentManager tag.
        if (Log.isLoggable("FragmentManager", 3)) {
            Log.d("FragmentManager", "StrictMode violation in " + violation.fragment.javaClass.name, violation)
        }
    }

    @JvmStatic
    fun checkFragmentReuse(fragment: Fragment, previousFragmentId: String) {
        logViolation(FragmentReuseViolation(fragment, previousFragmentId))
        val policy: StrictModePolicy = policyFor(fragment)
        if (policy.flags.contains(Flag.DETECT_FRAGMENT_REUSE)) {
            Unit
        }
    }
}
