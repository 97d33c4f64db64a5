/*
 * Declares a video-effects fragment that only adds its tag as the reported fragment name.
 */
package us.zoom.feature.videoeffects.ui.studioeffect

import us.zoom.feature.videoeffects.ui.ZmAbsVideoEffectsFragment

class ZmStudioEffectFragment : ZmAbsVideoEffectsFragment() {

    companion object {
        private const val TAG = "ZmStudioEffectFragment"
    }

    override fun getFragmentName() = TAG

}
