/*
 * Shows the 3D avatar list and sends taps on its items to the view model's avatar use case,
 * redrawing the list whenever a use-case call returns true. The view model is created in onCreate
 * from a factory supplied by the video-effects service. The adapter listener and a collector of
 * the view model's state flow both read it. Each collected state may refresh the list and may
 * start an avatar-editing activity, then shows or dismisses the action bottom sheet. onCreate must
 * run before onViewCreated because both paths read the lateinit view model.
 */
package us.zoom.feature.videoeffects.ui.avatar

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.feature.videoeffects.ui.ZmAbsVideoEffectsFragment
import us.zoom.proguard.ActivityUtil
import us.zoom.proguard.AvatarItem
import us.zoom.proguard.AvatarState
import us.zoom.proguard.Logger2
import us.zoom.proguard.ToastUtil
import us.zoom.videomeetings.R

class Zm3DAvatarFragment : ZmAbsVideoEffectsFragment() {

    companion object {
        private const val TAG = "Zm3DAvatarFragment"

        private const val REQUEST_CODE_CHOOSE_PICTURE = 1000

        private const val MAX_SELECTED_IMAGE_COUNT_FOR_ZOOM_PHOTO_PICKER = 1

    }

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: Zm3DAvatarViewModel

    override fun getFragmentName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same instance is returned after a configuration change.
        viewModel = ViewModelProvider(
            this,
            ZmVideoEffectsServiceImpl.impl().videoEffectsDiContainer.provideAvatarViewModelFactory()
        )[Zm3DAvatarViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to viewLifecycleOwner, so each recreated view starts a fresh
        // collector and the old one ends with its view.
        registerEvents()
        initViewPager()
    }

    private fun initViewPager() {
        AvatarItemAdapter(ZmVideoEffectsServiceImpl.impl().videoEffectsDiContainer.provideAvatarAdapterDependency()).apply {
            setListener(object: AvatarItemAdapter.AvatarItemListener{
                override fun onRemoveClick(item: AvatarItem) {
                    onClickRemoveItem(item)
                }

                override fun onItemClick(item: AvatarItem) {
                    // The add button is not a selectable avatar, so it returns early;
                    // checkExceedMaxCount decides between the limit toast and adding an item.
                    if (item.isAddButton()) {
                        onClickBtnAdd(viewModel.avatarUseCase.checkExceedMaxCount(item))
                        return
                    }
                    onClickAvatarItem(item)
                }

                override fun onItemLongClick(item: AvatarItem) {
                    onLongClickCustomezedAvatarItem(item)
                }

            })
            getBinding().avatarList.adapter = this
        }
    }

    private fun onClickAvatarItem(item: AvatarItem) {
        Logger2.d(TAG, "onClickAvatarItem() called, item=" + item)
        // Taps are ignored while the use case is busy; selectItem's true result is the only
        // trigger for a redraw here.
        if (viewModel.avatarUseCase.isBusy()) {
            return
        }
        viewModel.avatarUseCase.selectItem(item).apply {
            if (this) {
                refreshItems()
            }
        }
    }

    private fun onClickBtnAdd(exceedsUserImageLimit: Boolean) {
        Logger2.d(TAG, "onClickBtnAdd() called")
        // 先判断是否超过自定义头像数量的上限
        if (exceedsUserImageLimit) {
            // context is null when the fragment is detached, so the message passed to ToastUtil
            // can be null.
            val message = context?.getString(R.string.zm_video_effects_toast_exceed_max_customized_avatar_count_371962)
            ToastUtil.show(message, Toast.LENGTH_LONG)
        } else {
            viewModel.avatarUseCase.addItem().apply {
                if (this) {
                    refreshItems()
                }
            }
        }
    }

    private fun onClickRemoveItem(item: AvatarItem) {
        Logger2.d(TAG, "onClickRemoveItem() called, item=" + item)
        // Unlike select and long-click, removal does not check isBusy first.
        viewModel.avatarUseCase.removeItem(item).apply {
            if (this) {
                refreshItems()
            }
        }
    }

    private fun onLongClickCustomezedAvatarItem(item: AvatarItem) {
        Logger2.d(TAG, "onLongClickCustomezedAvatarItem() called, item=" + item)
        if (viewModel.avatarUseCase.isBusy()) {
            return
        }
        viewModel.onLongClickCustomizedItem(item)
    }

    private fun registerEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collect call is cancelled when the view drops below RESUMED and restarted on the
            // next resume.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.getStateFlow().collect(
                    AvatarStateCollector(this@Zm3DAvatarFragment)
                )
            }
        }
    }

    // 监听头像的状态
    private class AvatarStateCollector(
        private val fragment: Zm3DAvatarFragment
    ) : FlowCollector<AvatarState> {
        /**
         * Runs on the lifecycleScope coroutine, so the UI calls in handleState happen on the main
         * thread.
         */
        override suspend fun emit(value: AvatarState) {
            handleState(value)
        }

        private suspend fun handleState(state: AvatarState) {
            // 是否刷新
            if (state.needRefresh()) {
                fragment.refreshItems()
            }
            if (state.needLaunchCreateAvatar()) {
                val type = state.getEditAvatarType()
                val index = state.getEditAvatarIndex()
                // With no context, no editor activity is started.
                fragment.context?.apply {
                    val createAvatarActivityClass = ZmVideoEffectsServiceImpl.impl().api?.createAvatarActivityClass
                    if (null == createAvatarActivityClass) {
                        // Only leaves the apply block, so the bottom-sheet handling below still
                        // runs.
                        return@apply
                    }
                    try {
                        Intent(this, createAvatarActivityClass).apply {
                            putExtra("extra_edit_avatar_type", type)
                            putExtra("extra_edit_avatar_index", index)
                        }.also {
                            ActivityUtil.start(this, it)
                        }
                    } catch (exception : Exception){
                        Logger2.e(TAG, "launch CreateCustomized3DAvatarActivity: $exception")
                    }

                }

            }
            // Every emitted state ends in showing or dismissing the sheet; only needShowActionSheet
            // passes the action state.
            if (state.needShowActionSheet()) {
                val actionState = state.getActionState()
                // With no activity there is no fragment manager, and the sheet is neither shown
                // nor dismissed.
                fragment.activity?.supportFragmentManager?.apply {
                    Zm3DAvatarBottomSheet.show(this, actionState)
                }
            } else {
                fragment.activity?.supportFragmentManager?.apply {
                    Zm3DAvatarBottomSheet.dismiss(this)
                }
            }

        }
    }
}
