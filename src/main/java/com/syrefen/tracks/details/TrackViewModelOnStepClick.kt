package com.syrefen.tracks.details

import android.content.Context
import com.syrefen.api.mobile.entities.Track
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.showQuest

/**
 * A step tapped on the track's screen: a course step opens the course, marked as opened from
 * this track; a step of an unknown kind opens nothing.
 */
internal suspend fun TrackViewModelOnStepClick(step: TrackStep, viewModel: TrackViewModel, context: Context) {
    when (val content = step.content) {
        is Track.Step.Content.Course ->
            viewModel.navigator.showQuest(context, content.id, QuestMode.Course, QuestSource.TRACK, viewModel.args.trackId)
        Track.Step.Content.Unknown -> Unit
    }
}
