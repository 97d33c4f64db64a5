package com.syrefen.meetings.ui.locations.local

import kotlinx.coroutines.MainScope
import navigation.FlowContext

/** What the place editor's presenter shows its place on. */
interface MeetingsEditLocationView

/** The presenter of the place editor, as [MeetingLocationEditorView] holds it. */
interface MeetingsEditLocationPresenterContract

/**
 * The place editor's presenter: reads and saves the user's own place through [model];
 * [activityHolder] is the Flow context the editor goes back from once the place is saved.
 */
class MeetingsEditLocationPresenter(
    val model: MeetingsEditLocationModel,
    val activityHolder: FlowContext,
) : MeetingsEditLocationPresenterContract {

    val scope = MainScope()

    /** The view while it is shown. */
    var view: MeetingLocationEditorView? = null
}
