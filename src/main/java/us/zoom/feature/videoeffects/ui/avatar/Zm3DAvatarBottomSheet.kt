/*
 * Shows a bottom-sheet menu of avatar actions built with Compose, driven by one action state held
 * in the companion object. Callers pass that state to show, which stores it before creating and
 * synchronously showing the fragment. The fragment inflates a Compose host only while the state is
 * present, and renders ActionMenu from it in onViewCreated. ActionMenu lists the actions with
 * dividers between them and adds a separate cancel row; taps go to the item's onClick with the
 * state's target item, or to the state's cancel callback. Both dismiss and onDestroy reset the
 * shared state, so any later sheet needs a fresh show call to get content.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrefen.maps.data.room.resolveThemeColor
import com.syrefen.profile.data.getFormattedString
import com.syrefen.profile.data.getString2

class Zm3DAvatarBottomSheet : ZmBaseBottomSheet() {

    companion object {
        private const val TAG = "Zm3DAvatarBottomSheet"

        // Shared with the sheet instance; cleared on dismiss and on destroy.
        private var actionState: Zm3DAvaterActionState? = null

        fun show(fragmentManager: FragmentManager, state: Zm3DAvaterActionState) {
            // The state must be set before showNow, because onGetContentView and onViewCreated
            // read it while the sheet is being shown; setting it afterward would leave the sheet
            // without a content view.
            actionState = state
            val fragment = Zm3DAvatarBottomSheet()
            fragment.setTopbar(false)
            fragment.isCancelable = true
            // showNow commits synchronously, so once this returns the fragment can be found by
            // TAG, which is how dismiss locates it.
            fragment.showNow(fragmentManager, TAG)
        }

        fun dismiss(fragmentManager: FragmentManager) {
            try {
                // The state is cleared before the lookup, so it is reset even if no sheet is found
                // or dismissing throws; any exception is logged and not rethrown.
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
        // When the state has already been cleared, no view is inflated and null is returned
        // instead.
        return if (actionState != null) {
            inflater.inflate(R.layout.zm_view_compose, container, false)

        } else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view or the state may be missing, and the two lets skip the Compose setup in either
        // case.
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
        // Clearing here covers every destroy path, not just the companion's dismiss, so a stale
        // state is not reused by the next instance.
        actionState = null
    }

}

@Composable
fun ActionMenu(
    state: Zm3DAvaterActionState,
    modifier: Modifier = Modifier,
) {
    val actionList = state.actionList
    Column(
        modifier =
        modifier
            .background(
                color = resolveThemeColor(R.color.zm_v1_gray_1800),
                shape = RoundedCornerShape(16.dp),
            )
            .fillMaxWidth()
            .padding(12.dp),
    ) {
        // A weight without fill lets the list wrap its content when short; when long, it takes
        // only the space left, so the cancel row stays on screen and the list scrolls.
        LazyColumn(
            modifier =
            Modifier
                .background(
                    color = resolveThemeColor(R.color.zm_v1_gray_1400),
                    shape = RoundedCornerShape(16.dp),
                )
                .fillMaxWidth()
                .weight(1f, fill = false),
        ) {
            itemsIndexed(actionList) { index, item ->
                val a11ylabel = getFormattedString(
                    R.string.zm_accessibility_button_99142,
                    arrayOf(
                        getString2(item.label)
                    )
                )
                Box(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = 56.dp)
                        .padding(horizontal = 12.dp)
                        .clickable {
                            // A tap does nothing while targetItem is null; otherwise the action's
                            // onClick receives the target item.
                            state.targetItem?.let {
                                item.onClick(it)
                            }
                        }
                        .clearAndSetSemantics {
                            // This replaces the semantics of the whole row, and the inner Text
                            // clears its own, so a screen reader announces only the formatted
                            // label, once per row.
                            contentDescription = a11ylabel
                        },
                ) {
                    Text(
                        getString2(item.label),
                        color = resolveThemeColor(item.color),
                        fontSize = 16.sp,
                        modifier =
                        Modifier
                            .align(Alignment.Center)
                            .clearAndSetSemantics { },
                    )
                }
                // Dividers go only between rows: with three actions lastIndex is 2, so dividers
                // follow indices 0 and 1. An empty list draws no rows and no dividers.
                if (index < actionList.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        color = resolveThemeColor(R.color.zm_v1_white_alpha9),
                        thickness = 0.5.dp,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        val a11yLabel = getFormattedString(
            R.string.zm_accessibility_button_99142,
            arrayOf(
                getString2(R.string.zm_btn_cancel)
            )
        )
        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .clickable {
                    // This row only invokes the callback and does not dismiss the sheet itself;
                    // what happens next is up to the callback.
                    state.cancelCallback.invoke()
                }
                .clearAndSetSemantics {
                    contentDescription = a11yLabel
                },
        ) {
            Text(
                getString2(R.string.zm_btn_cancel),
                color = resolveThemeColor(R.color.zm_v1_white),
                fontSize = 16.sp,
                modifier =
                Modifier
                    .align(Alignment.Center)
                    .clearAndSetSemantics { },
            )
        }
    }
}

@Preview
@Composable
fun Preview(){
    // The preview renders the menu from a default-constructed state.
    ActionMenu(Zm3DAvaterActionState())
}
