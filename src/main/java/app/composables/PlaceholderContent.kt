package app.composables

import androidx.compose.foundation.layout.d0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.m_2

object PlaceholderContent : Function3<d0_2, Composer, Int, Unit> {
    /**
     * Every path draws nothing; the test passes only for p2 with bit 4 set and bit 0 clear, such
     * as 18.
     */
    override fun invoke(p0: d0_2, p1: Composer, p2: Int) {
        // Nothing to draw; only skip the group when recomposition allows it
        if ((p2 and 0x11) == 16) {
            val composerImpl = p1 as m_2
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            }
        }
    }
}
