/*
 * Turns video-effect callbacks and item change notifications into refresh signals for the filter
 * screen. The constructor registers with the callback source and the emitter, and onCleared
 * removes both registrations. Every handled event emits a fresh object on a shared flow, which the
 * fragment collects.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.CallbackDataSource
import us.zoom.proguard.Logger
import us.zoom.proguard.VfEmitter
import us.zoom.proguard.VfUseCase
import us.zoom.proguard.VideoEffectCallbackListener
import us.zoom.proguard.VideoFilterItem
import us.zoom.proguard.VideoItemListener

class ZmVideoFilterViewModel(
    val callbackDataSource: CallbackDataSource,
    val vfUseCase: VfUseCase,
    val emitter: VfEmitter,
) : ViewModel(), VideoEffectCallbackListener, VideoItemListener {

    companion object {
        private const val TAG = "ZmVideoFilterViewModel"
    }

    /**
     * Created with no replay or buffer, so emit waits for active collectors and a signal sent
     * while none collect is lost.
     */
    private val eventChannel = MutableSharedFlow<Any>()
    val refreshFlow: SharedFlow<Any> = eventChannel

    init {
        callbackDataSource.registerVECallback(this)

        emitter.addListener(this)
    }

    override fun onFaceMakeupDataDownloaded(result: Boolean, type: Int, index: Int, category: Int) {
        // Callbacks of any other category return before logging or refreshing.
        if (category != 1) return

        Logger.i(
            TAG,
            "onFaceMakeupDataDownloaded() called with: result = [$result], type = [$type], index = [$index], category = [$category]",
        )
        // A failed download skips the use-case update but still emits a refresh.
        if (result) {
            vfUseCase.onDataDownloaded(type, index)
        }
        refreshUI()
    }

    override fun onItemStatusChanged(item: VideoFilterItem) {
        refreshUI()
    }

    override fun onItemDataChanged(item: VideoFilterItem) {
        refreshUI()
    }

    private fun refreshUI() {
        // Launched in viewModelScope because emit suspends; pending emissions are cancelled when
        // the model is cleared.
        viewModelScope.launch {
            eventChannel.emit(Any())
        }
    }

    override fun onCleared() {
        callbackDataSource.unregisterVECallback(this)
        emitter.removeListener(this)
        super.onCleared()
    }

    class Factory(
        val callbackDataSource: CallbackDataSource,
        val vfUseCase: VfUseCase,
        val emitter: VfEmitter,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ZmVideoFilterViewModel(callbackDataSource, vfUseCase, emitter) as T
        }
    }
}
