/*
 * Holds a completed quest's data, and on markComplete reports a "course_completed" event. The
 * event goes to every tracker of the analytics dispatcher and carries the quest's id and name as
 * course fields. The track id and name go along as track fields.
 */
package app.questcomplete

import androidx.lifecycle.ViewModel
import analytics.AnalyticsDispatcher
import analytics.AnalyticsTracker
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import java.util.ArrayList

class QuestCompleteViewModel(val questData: QuestCompleteData, val analytics: AnalyticsDispatcher) :
        ViewModel() {

    fun markComplete() {
        val questCompleteData = this.questData
        val courseId = questCompleteData.questId
        val courseName = questCompleteData.questName
        for (tracker in analytics.trackers as ArrayList<AnalyticsTracker>) {
            // track_id and track_name are null when the quest has no track, and they are sent as
            // such.
            tracker.track(
                a0_2.a(
                    Pair("course_id", courseId),
                    Pair("course_name", courseName),
                    Pair("track_id", questCompleteData.trackId),
                    Pair("track_name", questCompleteData.trackName)
                ),
                "course_completed"
            )
        }
    }
}
