package us.zoom.feature.videoeffects.ui.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.j0_2
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.ZmBaseBottomSheet
import us.zoom.proguard.ZmLog
import us.zoom.videomeetings.R

class Zm3DAvatarBottomSheet : ZmBaseBottomSheet() {

    companion object {
        private const val TAG = "Zm3DAvatarBottomSheet"

        // Shared with the sheet instance; cleared on dismiss and on destroy.
        private var actionState: Zm3DAvaterActionState? = null

        fun show(fragmentManager: FragmentManager, state: Zm3DAvaterActionState) {
            // Must be set before showNow, which adds the fragment synchronously; onGetContentView
            // reads it and yields no view when it is null.
            actionState = state
            val fragment = Zm3DAvatarBottomSheet()
            fragment.setTopbar(false)
            fragment.isCancelable = true
            fragment.showNow(fragmentManager, TAG)
        }

        fun dismiss(fragmentManager: FragmentManager) {
            try {
                // Cleared before the lookup; any failure in finding or dismissing the sheet is
                // logged, not thrown.
                actionState = null

                val dismissFragment = fragmentManager.findFragmentByTag(TAG)
                if (dismissFragment is Zm3DAvatarBottomSheet) {
                    dismissFragment.dismiss()
                }
            } catch (e: Exception) {
                ZmLog.logException(e)
            }
        }
    }

    override fun onGetContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // With no stored state, such as after dismiss or onDestroy cleared it, the sheet gets no
        // content view.
        return if (actionState != null) {
            inflater.inflate(R.layout.zm_view_compose, container, false)

        } else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val composeView = view.findViewById<ComposeView>(R.id.composeSlot)
        composeView?.let { cv ->
            actionState?.let { state ->
                cv.setViewCompositionStrategy(j0_2.v)
                cv.setContent {
                    ActionMenu(state)
                }
            }
        }
        setDraggable(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the companion reference so the state does not outlive the sheet.
        actionState = null
    }

}
