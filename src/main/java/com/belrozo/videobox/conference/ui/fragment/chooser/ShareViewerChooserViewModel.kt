/*
 * Decides whether the new share viewer should be shown for the current proper share user and
 * publishes that choice as a Boolean StateFlow. Callers trigger refreshCurrentChooser or
 * refreshChooserWhenTemplateChanged. Both resolve a valid share user, then refreshChooserImpl
 * records it as the last target and checks proctoring, present mode, instance type and the
 * presenter layout template. The Factory builds the model with a picture-in-picture flag read from
 * the attached fragment's activity.
 */
package com.belrozo.videobox.conference.ui.fragment.chooser

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import com.belrozo.videobox.conference.ui.fragment.presentmode.helper.PresentModeHelper

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareUserInfo
import us.zoom.proguard.ShareUserManager
import us.zoom.proguard.ShareUserUtils

import kotlin.LazyThreadSafetyMode

class ShareViewerChooserViewModel(private val isPip: Boolean) : ViewModel() {

    companion object {
        private const val TAG = "ShareViewerChooserViewModel"
    }

    /**
     * Instance type and user id last evaluated, null until the first refresh; used to tell whether
     * a template change concerns that user.
     */
    private var lastShareTarget: Pair<Int, Long>? = null

    private val mutableShowNewViewer = MutableStateFlow(false)
    private val showNewViewer = mutableShowNewViewer.asStateFlow()

    /**
     * If the last target differs from the current proper user, it refreshes for that user whatever
     * shareTarget is. Otherwise it refreshes only when shareTarget is that same user, so template
     * changes for other users are ignored.
     */
    fun refreshChooserWhenTemplateChanged(shareTarget: ShareUserInfo) {
        val user = getProperShareUser()
        if (user == null) {
            Logger2.info(TAG, "[refreshChooserWhenTemplateChanged] proper share user is null")
            return
        }
        val last = lastShareTarget
        if (last == null || !ShareUserUtils.isSameUser(user.getInstType(), user.getUserId(), last.first, last.second)) {
            Logger2.warn(TAG, "[refreshChooserWhenTemplateChanged] current user is not proper.")
            refreshChooserImpl(user.getInstType(), user.getUserId())
            return
        }
        if (ShareUserUtils.isSameUser(user.getInstType(), user.getUserId(), shareTarget.getInstType(), shareTarget.getUserId())) {
            Logger2.debug(TAG, "[refreshChooserWhenTemplateChanged] refresh")
            refreshChooserImpl(user.getInstType(), user.getUserId())
        } else {
            Logger2.debug(TAG, "[refreshChooserWhenTemplateChanged] not the same user.")
        }
    }

    fun getShowNewViewer(): StateFlow<Boolean> = showNewViewer

    fun refreshCurrentChooser() {
        val user = getProperShareUser() ?: return
        refreshChooserImpl(user.getInstType(), user.getUserId())
    }

    class Factory(val attachFragment: Fragment) : ViewModelProvider.Factory {

        /**
         * Computed on first access and cached without locking; a missing activity yields false.
         */
        private val isPipLazy = lazy(LazyThreadSafetyMode.NONE) {
            attachFragment.activity?.let {
                PresentModeHelper.isInPipMode(it)
            } ?: false

        }
        private val isPipMode: Boolean
            get() = isPipLazy.value

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ShareViewerChooserViewModel(isPipMode) as T
        }
    }

    /**
     * Returns false when proctoring has started, present mode is disabled, instType is 2, no
     * template exists, the template version is above 1, or the aspect ratio is outside 0.3 to 3.0;
     * for example, a ratio of 3.5 is rejected.
     */
    private fun shouldShowNewShareViewer(instType: Int, userId: Long): Boolean {
        Logger2.info(TAG, "[shouldShowNewShareViewer] instType:$instType, userId:$userId")
        if (ZmConfMultiInstHelper.getInstance().isProctoringModeStarted()) {
            return false
        }

        val instance = PresentModeHelper
        if (!instance.isPresentModeEnabled()) {
            return false
        }
        if (instType == 2) {
            return false
        }
        val shareTemplate =
            ZmShareMultiInstHelper.getInstance().getDefaultSettings()
                .getPresenterLayout(ShareUserInfo(instType, userId))
        if (shareTemplate == null) {
            Logger2.debug(TAG, "[shouldShowNewShareViewer] template is null")
            return false
        }

        if (shareTemplate.version > 1 || shareTemplate.aspectRatio < 0.3f || shareTemplate.aspectRatio > 3.0F) {
            Logger2.debug(TAG, "[shouldShowNewShareViewer] template is not supported")
            return false
        }
        val template = shareTemplate.itemListList

        // A template with items is shown; a null or empty item list is shown only when empty
        // templates are not marked unsupported.
        if (!template.isNullOrEmpty()) {
            return true
        }
        return instance.isEmptyTemplateUnsupported().not()
    }

    private fun refreshChooserImpl(instType: Int, userId: Long) {
        // Stored before evaluation, so this target counts as last even when the result is false.
        lastShareTarget = Pair(instType, userId)

        val showState = shouldShowNewShareViewer(instType, userId)
        Logger2.info(TAG, "[refreshChooserImpl]")

        if (mutableShowNewViewer.value != showState) {
            mutableShowNewViewer.update { showState }
        }
    }

    /**
     * Copies the manager's user for the pip flag into a new ShareUserInfo, or returns null when
     * that user is invalid.
     */
    private fun getProperShareUser(): ShareUserInfo? {
        val presentMode = ShareUserManager.getInstance()
        // ignore an invalid share user.
        return presentMode.getProperShareUser(isPip).takeIf { it.isValid() }
            ?.let {
                ShareUserInfo(it.getInstType(), it.getUserId())
            }
    }
}
