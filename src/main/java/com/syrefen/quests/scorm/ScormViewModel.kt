/*
 * Holds the SCORM stage's screen state and one-off messages: state is a StateFlow that readers
 * observe, while messageFlow carries items such as errors. Construction tags the payload as SCORM
 * content and starts a reload.
 */
package com.syrefen.quests.scorm

import com.syrefen.R
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.app.CurrentEventProvider
import com.syrefen.api.ApiProvider
import com.syrefen.app.AppConfig
import com.syrefen.quests.StageContentType
import com.syrefen.web.WebViewFactory
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import analytics.AnalyticsDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class ScormViewModel(
    val stage: ScormSession,
    val session: CurrentEventProvider,
    val api: ApiProvider,
    val appConfig: AppConfig,
    val webClient: WebViewFactory,
    val analytics: AnalyticsDispatcher
) : ViewModel() {

    /**
     * Starts in progress with completion flags copied from stage.payload, so a payload with
     * stageCompleted true shows as completed before the reload finishes.
     */
    internal val stateFlow = MutableStateFlow(ScormState(progress = true).run {
        with(stage.payload) {
            copy(stageCompleted = stageCompleted, questCompleted = questCompleted)
        }
    })

    val state: StateFlow<ScormState> = stateFlow

    /**
     * Has no replay or buffer, so emit waits for current collectors, and an item emitted while
     * none are collecting is dropped.
     */
    private val messagesFlow = MutableSharedFlow<ScormItem>()

    val messageFlow: SharedFlow<ScormItem> = messagesFlow

    init {
        stage.payload.setStageContentType(StageContentType.Scorm)

        viewModelScope.launch {
            reloadStage()
        }
    }

    suspend fun emitError(context: Context, error: Throwable) {
        messagesFlow.emit(
            ScormItem(
                y3_2.a(error, context),
                context.getString(R.string.quests_stage_error_try_later)
            )
        )
    }
}
