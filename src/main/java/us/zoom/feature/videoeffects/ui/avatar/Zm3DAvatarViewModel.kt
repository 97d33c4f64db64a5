/*
 * Turns avatar download callbacks and emitter item notifications into a stream of one-shot UI
 * states that the screen collects from events. The view model registers itself with the callback
 * data source and the emitter when built, and unregisters in onCleared, so both links last as long
 * as the view model. Most changes end in refreshUI, which asks the UI to reload. Navigation to the
 * creator and the custom-avatar action sheet use the same flow. Each sheet action calls the avatar
 * use cases, then dismisses the sheet.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.AvatarCallbackDataSource
import us.zoom.proguard.AvatarEmitter
import us.zoom.proguard.AvatarEmitterListener
import us.zoom.proguard.AvatarItem
import us.zoom.proguard.AvatarUiState
import us.zoom.proguard.AvatarUseCase
import us.zoom.proguard.Custom3DAvatarCallback
import us.zoom.proguard.CustomAvatarUseCase
import us.zoom.proguard.Logger

class Zm3DAvatarViewModel(
    val callbackDataSource: AvatarCallbackDataSource,
    val avatarUseCase: AvatarUseCase,
    val cusAvatarUseCase: CustomAvatarUseCase,
    val emitter: AvatarEmitter
) : ViewModel(), Custom3DAvatarCallback, AvatarEmitterListener {
    companion object {
        private const val TAG = "Zm3DAvatarViewModel"
    }

    /**
     * With no replay and no buffer, emit suspends until every current collector takes the state. A
     * state emitted while nothing collects is dropped, so these are events, not stored state.
     */
    private val mutableEvents = MutableSharedFlow<AvatarUiState>()
    val events: SharedFlow<AvatarUiState> = mutableEvents

    /**
     * The view model must exist before it can be passed as the listener. This registration is
     * undone in onCleared.
     */
    init {
        callbackDataSource.registerVECallback(this)
        emitter.addListener(this)
    }

    // Shows the action sheet for custom avatars; returns false for any other item.
    fun showAvatarActions(item: AvatarItem) = item.takeIf { it.isCustomAvatar }?.let {
        // The list is built in this order: Apply, then Delete if allowed, then Select. Each action
        // runs its use-case call and then dismissAvatarActions, which hides the sheet and also
        // requests a reload.
        buildList {
            add(AvatarAction.Apply(
                onClick = {
                    applyAvatar(it)
                    dismissAvatarActions()
                }
            ))

            // When deletion is disabled, the sheet holds only Apply and Select.
            if (avatarUseCase.isDeletionEnabled()) {
                add(AvatarAction.Delete(
                    onClick = {
                        deleteCustomAvatar(it)
                        dismissAvatarActions()
                    }
                ))
            }

            add(AvatarAction.Select(
                onClick = {
                    selectAvatar(it)
                    dismissAvatarActions()
                }
            ))
        }.let {
            if (it.isNotEmpty()) {
                // The emit runs in a coroutine, so the function returns true before the sheet
                // state reaches collectors.
                viewModelScope.launch {
                    mutableEvents.emit(
                        AvatarUiState(
                            showActions = true,
                            actionState = Zm3DAvaterActionState(
                                targetItem = item,
                                actions = it
                            ) {
                                // Cancelling the sheet goes through the same dismissal as
                                // finishing an action.
                                dismissAvatarActions()
                            }
                        )
                    )
                }
            }
        }
        true
    } ?: false

    override fun onCleared() {
        // Removes the links made in init, so the data source and emitter stop calling into a
        // cleared view model.
        callbackDataSource.unregisterVECallback(this)
        emitter.removeListener(this)
        super.onCleared()
    }

    override fun onCustom3DAvatarAllElementsInAvatarDownloaded(
        result: Boolean,
        type: Int,
        index: Int
    ) {
        Logger.d(TAG, "onCustom3DAvatarAllElementsInDefaultComponentDownloaded() called, result=$result, type=$type, index=$index")
        // A failed download skips the avatar refresh, but the UI is still told to reload.
        if (result) {
            avatarUseCase.refreshAvatar(type, index)
        }
        refreshUI()
    }

    override fun onCustom3DAvatarAllElementsInDefaultComponentDownloaded(result: Boolean) {
        Logger.d(TAG, "onCustom3DAvatarAllElementsInDefaultComponentDownloaded() called, result=$result")
        if (result) {
            // Opens the creator without a target item, so no type or index is sent.
            launchCreateAvatarUI()
        }
        refreshUI()
    }

    override fun onFaceMakeupDataDownloaded(result: Boolean, type: Int, index: Int, category: Int) {
        // Only category 5 is handled. Calls with any other category return before logging or
        // refreshing.
        if (category != 5) {
            return
        }

        Logger.d(TAG, "onFaceMakeupDataDownloaded() called with: result = [$result], type = [$type], index = [$index], category = [$category]")

        if (result) {
            avatarUseCase.refreshAvatar(type, index)
        }
        refreshUI()
    }

    override fun onAvatarItemChanged(avatarItem: AvatarItem) {
        refreshUI()
    }

    fun deleteCustomAvatar(avatarItem: AvatarItem): Boolean {
        // The reload and the refresh run whatever deleteAvatar returned, and that result is passed
        // back unchanged.
        return cusAvatarUseCase.deleteAvatar(avatarItem).also {
            avatarUseCase.reloadAvatars()
            refreshUI()
        }
    }

    fun applyAvatar(avatarItem: AvatarItem): Boolean {
        return avatarUseCase.applyAvatar(avatarItem)
    }

    fun selectAvatar(avatarItem: AvatarItem): Boolean {
        return avatarUseCase.selectAvatar(avatarItem)
    }

    override fun onAvatarItemUpdated(avatarItem: AvatarItem) {
        refreshUI()
    }

    override fun launchCreateAvatarUI(avatarItem: AvatarItem?) {
        Logger.d(TAG, "launchCreateAvatarUI(), item=$avatarItem")

        viewModelScope.launch {
            // A null item gives a navigation state without itemType or itemIndex. Otherwise, the
            // item's type and index tell the creator which avatar to open.
            if (avatarItem == null) {
                mutableEvents.emit(
                    AvatarUiState(
                        navigateToCreator = true
                    )
                )
            } else {
                mutableEvents.emit(
                    AvatarUiState(
                        navigateToCreator = true,
                        itemType = avatarItem.type,
                        itemIndex = avatarItem.index
                    )
                )
            }
        }
    }

    fun dismissAvatarActions() {
        // Hides the sheet, then separately requests a UI reload.
        viewModelScope.launch {
            mutableEvents.emit(
                AvatarUiState(
                    showActions = false
                )
            )
        }
        refreshUI()
    }

    private fun refreshUI() {
        viewModelScope.launch {
            mutableEvents.emit(
                AvatarUiState(
                    shouldReloadUI = true
                )
            )
        }
    }

    class Factory(
        val callbackDataSource: AvatarCallbackDataSource,
        val avatarUseCase: AvatarUseCase,
        val cusAvatarUseCase: CustomAvatarUseCase,
        val emitter: AvatarEmitter
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored and a Zm3DAvatarViewModel is always built. The unchecked cast
         * means T must be this class or a supertype.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return Zm3DAvatarViewModel(
                callbackDataSource, avatarUseCase, cusAvatarUseCase, emitter
            ).let {
                @Suppress("UNCHECKED_CAST")
                it as T
            }
        }
    }
}
