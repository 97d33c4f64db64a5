package io.sentry.hints

import com.syrefen.Theme

/**
 * The shrinker's merged class of several small classes with no state of their own, told apart by
 * [kind]: kind 20 is the monitor the file locks share (LockedFile.lockCache), kind 15 the chat
 * rooms dao's converter of the room and invitation statuses, which are stored by ordinal.
 */
class h_2(@JvmField val kind: Int) {

    companion object {

        /** The theme stored in the events table by ordinal; null for a code with no theme. */
        @JvmStatic
        fun r(value: Int): Theme? = Theme.entries.getOrNull(value)
    }
}
