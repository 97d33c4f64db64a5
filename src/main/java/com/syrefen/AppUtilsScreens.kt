/*
 * Two extension functions that build screens for feed and catalog navigation. The file annotations
 * compile them into the AppUtilsKt class shared with other files carrying the same JvmName, so
 * Java callers reach them there as static methods. newFeedScreen only returns the screen, while
 * showCatalog also hands it to a_2.c(context).e.
 */
@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package com.syrefen

// The screens of AppUtilsKt whose target screens are not in the build yet (catalog, feed):
// part of the same file class.

import android.content.Context
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.catalogs.catalog.CatalogScreen
import com.syrefen.feeds.ui.feed.FeedScreen
import com.syrefen.imageviewer.ImageViewerScreen
import com.syrefen.menu.MenuNavigator
import com.syrefen.menu.MenuScreen
import com.syrefen.polls.ui.poll.PollScreen
import com.syrefen.profile.ui.edit.ProfileEditScreen
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.quests.quest.QuestScreen
import com.syrefen.web.WebNavigator
import com.syrefen.web.WebScreen
import flow.a_2
import java.io.File
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import media.MediaItem
import navigation.NavigationConfig
import navigation.QuestNavigator
import okio.Buffer
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.encodeUtf8
import okio.buffer
import okio.cipherSource
import polls.PollNavigator
import profiles.ProfileNavigator
import kotlin.text.Regex


/**
 * The receiver is not read, and the fourth FeedScreen argument is always null: newFeedScreen(1, 2,
 * mode, "Main", null) gives FeedScreen(1, 2, mode, null, "Main", null).
 */
fun FeedNavigator.newFeedScreen(
    eventId: Long,
    feedId: Long,

    viewMode: ViewMode,
    mainTitle: String?,
    toolbarTitle: String?
): FeedScreen = FeedScreen(eventId, feedId, viewMode, null, mainTitle, toolbarTitle)

/**
 * viewMode is always Default, and asTab follows cfg: with cfg null the catalog opens as a tab with
 * no custom filter; with a NavigationConfig that config becomes customFilter and asTab is false.
 */
fun CatalogNavigator.showCatalog(context: Context, id: Long, title: String?, cfg: NavigationConfig?) =
    a_2.c(context).e(CatalogScreen(
        id = id,
        viewMode = ViewMode.Default,
        title = title,
        customFilter = cfg,
        asTab = cfg == null
    ))
