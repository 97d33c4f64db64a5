package v6

import android.os.Parcelable
import com.syrefen.quests.QuestMode
import com.syrefen.quests.StageContentType
import kotlinx.parcelize.Parcelize

/**
 * The course stage a stage screen (the SCORM stage, ScormKey) was opened for: the course, the stage,
 * the track it is taken in, and what the screen shows: its title and the two parts of its
 * description.
 */
@Parcelize
data class QuestData(
    val questId: Long,
    val questName: String,
    val mode: QuestMode,
    val stageId: Long,
    val stageName: String,
    val trackId: Long?,
    val trackName: String?,
    val title: String,
    val description: Pair<String?, String?>?,
    val contentType: StageContentType? = null,
    val contentId: Long? = null,
    val buttonText: String? = null,
) : Parcelable
