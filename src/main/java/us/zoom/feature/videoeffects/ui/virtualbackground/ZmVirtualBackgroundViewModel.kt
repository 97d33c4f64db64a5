/*
 * Connects the virtual-background use case with the fragment. The view model registers itself with
 * the event emitter on creation and unregisters in onCleared. Each item-changed callback becomes
 * an emission on refreshFlow, which the fragment collects. The use case is exposed as is, so the
 * fragment can call it directly.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.VideoEffectsEventEmitter
import us.zoom.proguard.VideoEffectsEventListener
import us.zoom.proguard.VirtualBackgroundItem
import us.zoom.proguard.VirtualBackgroundUseCase

class ZmVirtualBackgroundViewModel(
    private val vbUseCase: VirtualBackgroundUseCase,
    val emitter: VideoEffectsEventEmitter
) : ViewModel(), VideoEffectsEventListener {

    companion object {

        private const val TAG = "ZmVirtualBackgroundViewModel"

    }

    class ViewModelFactory(
        val vbUseCase: VirtualBackgroundUseCase,
        val emitter: VideoEffectsEventEmitter
    ) : ViewModelProvider.Factory {

        /**
         * Builds this view model whatever class is requested; the cast is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ZmVirtualBackgroundViewModel(vbUseCase, emitter) as T
        }
    }

    /**
     * With default settings there is no replay or buffer: an emission with no collector is lost,
     * and with collectors emit waits until each one has received it.
     */
    private val mutableRefreshFlow = MutableSharedFlow<Any>()
    val refreshFlow: SharedFlow<Any> = mutableRefreshFlow

    init {

        // Registering here pairs with removeListener in onCleared, so the emitter does not keep a
        // cleared view model.
        emitter.addListener(this)

    }

    override fun onCleared() {
        emitter.removeListener(this)
        super.onCleared()
    }

    private fun refreshUI() {
        // Emitting inside viewModelScope keeps the suspending emit off the caller, and the job is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            mutableRefreshFlow.emit(Any())
        }
    }

    fun getUseCase(): VirtualBackgroundUseCase {
        return vbUseCase
    }

    // 更新 item
    override fun onVirtualBackgroundItemChanged(item: VirtualBackgroundItem) {
        refreshUI()
    }

}
