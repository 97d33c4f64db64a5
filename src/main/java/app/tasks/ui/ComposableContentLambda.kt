/*
 * Stands in for many composable content lambdas with one class. caseIndex chooses which composable
 * to call, and the three capture slots hold its arguments, which invoke casts back to the types
 * that case expects. Secondary constructors fill the slots in the layout that certain cases read,
 * and two of them fix caseIndex. On each invocation the received changed value is not used; the
 * flags passed on are derived from changedFlags instead.
 */
package app.tasks.ui

import androidx.compose.foundation.V_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.syrefen.api.mobile.entities.DashboardBlock
import com.syrefen.compose.ContentBox
import com.syrefen.compose.collectAsEffect
import com.syrefen.courses.dashboard.DashboardCoursesBlock
import com.syrefen.dashboard.DashboardBlockScope
import com.syrefen.dashboard.main.MainScreenScope
import com.syrefen.dashboard.main.ProfileInfo
import com.syrefen.dashboard.rating.DashboardRating.StatType
import com.syrefen.dashboard.rating.DashboardRatingBlock
import com.syrefen.dashboard.rating.RatingStatItem
import com.syrefen.profile.ui.notifications.NotificationsCallbacks
import com.syrefen.profile.ui.notifications.NotificationsScreen
import com.syrefen.profile.ui.notifications.NotificationsUiState
import com.syrefen.qr.scanner.QrScannerScreen
import com.syrefen.qr.scanner.ScanResultItem
import com.syrefen.tasks.details.TaskDetailsState
import com.syrefen.tasks.details.components.TaskDetailsContent
import com.syrefen.tasks.list.TaskListScreen
import com.syrefen.tasks.list.TaskListState
import com.syrefen.tasks.list.TaskModel
import com.syrefen.tracks.dashboard.DashboardTracksBlock
import com.syrefen.tracks.details.TrackStep
import com.google.android.gms.internal.mlkit_vision_barcode.U4_2
import com.google.android.gms.internal.mlkit_vision_barcode.m0_2
import com.google.android.gms.internal.mlkit_vision_common.E_2
import com.google.android.gms.internal.mlkit_vision_common.G_2
import com.google.android.gms.internal.mlkit_vision_common.I2_2
import kotlinx.coroutines.flow.Flow as J_2
import scanresult.ScanResult

/**
 * changedFlags is fixed at construction and feeds every call. caseIndex must stay in step with the
 * types stored in the three slots, because nothing checks them until invoke casts.
 */
class ComposableContentLambda(
    val changedFlags: Int,
    val caseIndex: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?
    ) : (Composer, Int) -> Unit {

    /**
     * Moves modifier to thirdCapture and content to secondCapture, the layout read by cases 1 and
     * 3, which take the Modifier from the third slot; the caller still supplies caseIndex.
     */
    constructor(
        modifier: Modifier,
        firstCapture: Any?,
        content: androidx.compose.runtime.internal.a_2,
        changedFlags: Int,
        caseIndex: Int
    ) : this(changedFlags, caseIndex, firstCapture, content, modifier)

    /**
     * Fixes caseIndex 9 and stores state first and onBackClicked second, so case 9 must swap them
     * back when calling NotificationsScreen.
     */
    constructor(
        onBackClicked: () -> Unit,
        state: NotificationsUiState,
        callbacks: NotificationsCallbacks,
        changedFlags: Int
    ) : this(changedFlags, 9, state, onBackClicked, callbacks)

    /**
     * Fixes caseIndex 12 with onCloseClick in the second slot and onResultClick in the third. Case
     * 12 reads first, third, second, so QrScannerScreen receives onBarcodeScan, onResultClick,
     * onCloseClick in this constructor's order.
     */
    constructor(
        onBarcodeScan: Function1<*, *>,
        onResultClick: Function1<*, *>,
        onCloseClick: () -> Unit,
        changedFlags: Int
    ) : this(changedFlags, 12, onBarcodeScan, onCloseClick, onResultClick)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Setting bit 0 turns the lowest flag on before c_2.b0 is applied; for example
        // changedFlags 6 becomes 7. The result is shared by every branch below.
        val newChanged = androidx.compose.runtime.c_2.b0(changedFlags or 1)
        // Each branch casts the slots unchecked. A slot holding the wrong type fails with
        // ClassCastException here rather than at construction, and function types such as () ->
        // Unit are checked only as far as their erased interface. Any caseIndex outside 0 to 17,
        // negatives included, reaches the final branch, which expects two Strings and a Modifier.
        when (caseIndex) {

            0 -> showTaskItem(
                firstCapture as TaskModel,
                secondCapture as () -> Unit,
                thirdCapture as Modifier,
                composer,
                newChanged
            )

            // Reads the Modifier from the third slot and passes it first, matching the layout of
            // the first secondary constructor.
            1 -> showSlotBox(
                thirdCapture as Modifier,
                firstCapture as androidx.compose.runtime.internal.a_2,
                secondCapture as androidx.compose.runtime.internal.a_2,
                composer,
                newChanged
            )

            // Calls collectAsEffect as an extension on the flow held in the first slot, with the
            // second and third slots as its further arguments.
            2 -> (firstCapture as J_2<*>).collectAsEffect(
                secondCapture as kotlin.coroutines.h_2,
                thirdCapture as (Any?) -> Unit,
                composer,
                newChanged
            )

            3 -> ContentBox(
                thirdCapture as Modifier,
                firstCapture as V_2,
                secondCapture as androidx.compose.runtime.internal.a_2,
                composer,
                newChanged
            )

            4 -> (firstCapture as DashboardBlockScope).DashboardCoursesBlock(
                secondCapture as DashboardBlock.Courses,
                thirdCapture as Modifier,
                composer,
                newChanged
            )

            5 -> com.google.android.gms.internal.mlkit_vision_common.g_2.a(
                firstCapture as MainScreenScope,
                secondCapture as DashboardBlock,
                thirdCapture as Modifier,
                composer,
                newChanged
            )

            6 -> RatingStatItem(
                firstCapture as StatType,
                secondCapture as Int?,
                thirdCapture as Modifier,
                composer,
                newChanged
            )

            7 -> (firstCapture as DashboardBlockScope).DashboardRatingBlock(
                secondCapture as DashboardBlock.Rating,
                thirdCapture as Modifier,
                composer,
                newChanged
            )

            8 -> E_2.a(
                firstCapture as String,
                secondCapture as () -> Unit,
                thirdCapture as Modifier,
                composer,
                newChanged
            )

            // The first and second slots are passed swapped, undoing the order set by the
            // notifications constructor.
            9 -> NotificationsScreen(
                secondCapture as () -> Unit,
                firstCapture as NotificationsUiState,
                thirdCapture as NotificationsCallbacks,
                composer,
                newChanged
            )

            10 -> G_2.a(
                firstCapture as List<*>,
                secondCapture as () -> Unit,
                thirdCapture as (Any?) -> Unit,
                composer,
                newChanged
            )

            11 -> ScanResultItem(
                firstCapture as ScanResult,
                secondCapture as () -> Unit,
                thirdCapture as Modifier,
                composer,
                newChanged
            )

            12 -> QrScannerScreen(
                firstCapture as (Any?) -> Unit,
                thirdCapture as (Any?) -> Unit,
                secondCapture as () -> Unit,
                composer,
                newChanged
            )

            13 -> TaskDetailsContent(
                firstCapture as TaskDetailsState,
                secondCapture as () -> Unit,
                thirdCapture as () -> Unit,
                composer,
                newChanged
            )

            14 -> TaskListScreen(
                firstCapture as TaskListState,
                secondCapture as (Any?) -> Unit,
                thirdCapture as (Any?) -> Unit,
                composer,
                newChanged
            )

            15 -> (firstCapture as DashboardBlockScope).DashboardTracksBlock(
                secondCapture as DashboardBlock.Tracks,
                thirdCapture as Modifier,
                composer,
                newChanged
            )

            16 -> I2_2.b(
                firstCapture as TrackStep,
                secondCapture as () -> Unit,
                thirdCapture as Modifier,
                composer,
                newChanged
            )

            17 -> m0_2.a(
                firstCapture as ProfileInfo,
                secondCapture as () -> Unit,
                thirdCapture as Modifier,
                composer,
                newChanged
            )

            else -> U4_2.a(
                firstCapture as String,
                secondCapture as String,
                thirdCapture as Modifier,
                composer,
                newChanged
            )
        }
    }
}
