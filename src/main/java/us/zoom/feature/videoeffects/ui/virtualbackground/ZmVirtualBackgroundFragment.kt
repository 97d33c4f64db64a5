/*
 * Lets the user manage virtual-background images. Adapter clicks go either to the add flow
 * (permission check, then the photo picker) or to removal and selection through the view model's
 * use case. Picked image URIs come back in onActivityResult and are passed to the use case as
 * strings. After each successful change the list is repainted, and the view model's refreshFlow
 * also triggers a repaint while the view is resumed. The view model is created in onCreate, before
 * onViewCreated starts collecting from it.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.feature.videoeffects.ui.ZmAbsVideoEffectsFragment
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.Logger
import us.zoom.proguard.PhotoPicker
import us.zoom.proguard.ToastUtils
import us.zoom.proguard.VirtualBackgroundItem
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.videomeetings.R

class ZmVirtualBackgroundFragment : ZmAbsVideoEffectsFragment() {

    companion object {

        /**
         * Used as the log tag and also returned as the fragment name.
         */
        private const val TAG = "ZmVirtualBackgroundFragment"

        private const val MAX_SELECTED_IMAGE_COUNT_FOR_ZOOM_PHOTO_PICKER = 1
        /**
         * One code is shared by the permission request, the picker launch and the result, so each
         * callback filters on it.
         */
        private const val REQUEST_CODE_CHOOSE_PICTURE = 1000

    }

    /**
     * Assigned in onCreate, so it must not be touched before then.
     */
    private lateinit var viewModel: ZmVirtualBackgroundViewModel

    /**
     * Set when a storage grant arrives while the fragment is not resumed; onResume opens the
     * picker and clears it.
     */
    private var tryOpenSelectPageOnResume = false

    override fun getFragmentName(): String {
        return TAG
    }

    /**
     * 点击添加按钮
     */
    private fun onClickBtnAdd() {

        Logger.d(TAG, "onClickBtnAdd() called")

        // The picker is launched only when this check returns true; the request code is passed so
        // the permission callback can be matched.
        if (ZmPermissionUIUtils.checkStoragePermission(this, REQUEST_CODE_CHOOSE_PICTURE)) {
            // Pick an image with the photo picker
            try {
                PhotoPicker.choosePhoto(
                    this,
                    R.string.zm_select_a_image,
                    REQUEST_CODE_CHOOSE_PICTURE
                )
            } catch (e: ActivityNotFoundException) {
                // The ActivityNotFoundException case is caught before the general Exception case;
                // both failures are only logged and the user sees nothing.
                Logger.f(
                    TAG,
                    e,
                    "onClickAddBtn, choosePhoto failed, no system photo picker"
                )
            } catch (e: Exception) {
                Logger.f(TAG, e, "onClickAddBtn, choosePhoto failed")
            }
        }
    }

    /**
     * 删除 item
     */
    private fun onClickRemoveItem(item: VirtualBackgroundItem) {

        Logger.d(TAG, "onClickRemoveItem() called, item=$item")

        // 移除 item
        val vbUseCase = viewModel.getUseCase()
        // The list is repainted only when the use case reports that something was removed.
        if (vbUseCase.removeItem(item)) {

            // 刷新UI
            refreshItems()
        }
    }

    /**
     * 点击 item
     */
    private fun onClickVBItem(item: VirtualBackgroundItem) {

        Logger.d(TAG, "onClickVBItem() called, item=$item")

        // While selection is locked every item click is ignored, including the blur toast below.
        if (viewModel.getUseCase().isSelectionLocked()) {
            return
        }

        // item 不可用时不选中
        val vbUseCase = viewModel.getUseCase()
        if (vbUseCase.isItemUnavailable(item)) {
            // Only blur items give feedback; other unavailable items are ignored silently.
            if (item.isBlur()) {

                // 当前有头像（视频）的时候模糊背景不可用并提示
                val context = context
                // If the fragment is detached, context is null and null is passed as the message.
                ToastUtils.show(
                    context?.getString(R.string.zm_video_effects_toast_blur_unavailable_with_avatars_210764),
                    1
                )
            }
            return
        }

        // 设置选中项
        if (vbUseCase.selectItem(item)) {

            // 刷新UI
            refreshItems()
        }
    }

    private fun registerEvents() {

        // 显示UI
        viewLifecycleOwner.lifecycleScope.launch {

            // Collection stops whenever the view drops below RESUMED and restarts on resume, so
            // refresh events emitted while paused are never seen here.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // 更新UI
                // Update item
                viewModel.refreshFlow.collect { refreshItems() }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModelFactory = ZmVideoEffectsServiceImpl.Companion.getInstance().getVideoEffectsDiContainer()
            .getVirtualBackgroundViewModelFactory()
        // The view model is scoped to this fragment and built by the factory from the DI
        // container.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[ZmVirtualBackgroundViewModel::class.java]

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and foreign request codes are logged and ignored.
        if (requestCode != REQUEST_CODE_CHOOSE_PICTURE || resultCode != Activity.RESULT_OK) {
            Logger.e(
                TAG,
                "onActivityResult, requestCode != REQUEST_CODE_CHOOSE_PICTURE || resultCode != Activity.RESULT_OK"
            )
            return
        }

        val uriStringList = arrayListOf<String>()

        // Multi-item results arrive in clipData and a single pick in data.data; for example, two
        // chosen images give itemCount 2 and two URI strings, and null items or URIs are skipped.
        val clipData: ClipData? = if (data != null) data.clipData else null
        if (clipData != null) {
            val pathCount = clipData.itemCount
            for (i in 0 until pathCount) {
                val item = clipData.getItemAt(i)
                if (item != null) {
                    val uri = item.uri
                    if (uri != null) {
                        uriStringList.add(uri.toString())
                    }
                }
            }
        } else {
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    uriStringList.add(uri.toString())
                }
            }
        }

        // An empty list never reaches the use case.
        if (uriStringList.isNotEmpty()) {
            if (viewModel.getUseCase().addImages(uriStringList)) {
                refreshItems()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 注册事件
        registerEvents()

        // A new adapter is built each time the view is created, so the listener always calls into
        // this view.
        val adapter = VirtualBackgroundAdapter(
            ZmVideoEffectsServiceImpl.Companion.getInstance().getVideoEffectsDiContainer()
                .getVirtualBackgroundUseCase()
        )
        adapter.setListener(object : VirtualBackgroundAdapter.Listener {
            override fun onRemoveItemClick(item: VirtualBackgroundItem) {
                onClickRemoveItem(item)
            }

            override fun onItemClick(item: VirtualBackgroundItem) {
                // 添加按钮比较特殊
                if (item.isAddButton()) {

                    // 点击添加按钮
                    onClickBtnAdd()
                } else {
                    // 点击其他item
                    onClickVBItem(item)
                }

            }
        })
        getBinding().recyclerView.adapter = adapter
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // On Android 13 and later, this request code is settled here by checking the image
        // permission rather than reading the grant array; the return skips the storage loop below.
        if (requestCode == REQUEST_CODE_CHOOSE_PICTURE && ZmOsUtils.isAtLeastT()) {
            // Android 13 及以上的交互逻辑，专门处理
            if (ZmPermissionUIUtils.hasImagePermission(this)) {
                // Pick an image with the photo picker
                try {
                    PhotoPicker.choosePhoto(
                        this,
                        R.string.zm_select_a_image,
                        REQUEST_CODE_CHOOSE_PICTURE
                    )
                } catch (e: ActivityNotFoundException) {
                    Logger.f(
                        TAG,
                        e,
                        "onRequestPermissionsResult, choosePhoto failed, no system photo picker"
                    )
                } catch (e: Exception) {
                    Logger.f(TAG, e, "onRequestPermissionsResult, choosePhoto failed")
                }
            } else {
                //检查权限并处理
                ZmPermissionUIUtils.showPermissionDeniedDialog(
                    this,
                    "android.permission.READ_MEDIA_IMAGES"
                )
            }
            return
        }

        // 假如未拿到权限，弹框提示
        for (i in permissions.indices) {
            // On older versions only WRITE_EXTERNAL_STORAGE entries are examined; a missing grant
            // entry counts as denied.
            if ("android.permission.WRITE_EXTERNAL_STORAGE" == permissions[i]) {
                val result = grantResults.getOrNull(i)
                if (result == null || result != PackageManager.PERMISSION_GRANTED) {
                    ZmPermissionUIUtils.showPermissionDeniedDialog(
                        this,
                        permissions[i]
                    )
                } else {
                    if (requestCode == REQUEST_CODE_CHOOSE_PICTURE) {
                        // Launching the picker while not resumed is deferred to onResume through
                        // the flag.
                        if (isResumed()) {
                            onClickBtnAdd()
                        } else {
                            tryOpenSelectPageOnResume = true
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (tryOpenSelectPageOnResume) {
            onClickBtnAdd()
            // The flag is cleared after the call, so one grant opens the picker at most once.
            tryOpenSelectPageOnResume = false
        }
    }
}
