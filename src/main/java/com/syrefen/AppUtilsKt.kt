/*
 * Opens app screens by building navigation keys and passing them to a_2.c(context).e, and also
 * provides Base64 AES decryption, supervisor coroutine scopes, flow tickers, ARGB hex colors and
 * directory creation. Only decrypt reads shared state, CipherKey.DEFAULT. createTicker checks its
 * arguments and then hands off to one of the private tickers. parseHexColor and toHexColor turn
 * 8-digit strings into ARGB Ints and back.
 */
@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package com.syrefen

import android.content.Context
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.imageviewer.ImageViewerKey
import com.syrefen.mediaviewer.MediaViewerDefaults
import com.syrefen.mediaviewer.MediaViewerKey
import com.syrefen.menu.MenuNavigator
import com.syrefen.menu.MenuScreen
import com.syrefen.polls.ui.poll.PollViewKey
import com.syrefen.profile.ui.edit.EditProfileKey
import com.syrefen.flow.FlowScreen
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource
import com.syrefen.quests.quest.QuestKey
import com.syrefen.tasks.details.TaskKey
import com.syrefen.ui.apppath.PollSource
import com.syrefen.web.WebKey
import com.syrefen.web.WebViewFactory
import flow.a_2
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okio.Buffer
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.encodeUtf8
import okio.buffer
import okio.cipherSource
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import media.MediaItem
import navigation.QuestNavigator
import com.syrefen.catalogs.catalog.CatalogScreen
import profile.ProfileEditorFeature
import quests.QuestData

/**
 * A plain file already at that name is deleted first, then any missing directories, parents
 * included, are created by mkdirs.
 */
fun File.getOrCreateDirectory(path: String): File {

    val result = File(this, path)

    if (result.exists() && result.isFile) {
        result.delete()
    }

    if (!result.exists()) {
        result.mkdirs()
    }

    return result
}

/**
 * Builds, without opening it, a profile editor key whose isNew is always true.
 */
fun newProfileEditor(
    it: ProfileEditorFeature,
    eventId: Long,
    viewMode: ViewMode = ViewMode.Default
): EditProfileKey = EditProfileKey(
    eventId = eventId,
    viewMode = viewMode,
    isNew = true
)

fun MenuNavigator.newMenuItem(): MenuScreen = MenuScreen().apply { payload = null }

fun CatalogFeature.newCatalogItem(
    id: Long,
    folderId: Long? = null,
    viewMode: ViewMode = ViewMode.Default,
    title: String? = null
): CatalogScreen = CatalogScreen(
    id = id,
    folderId = folderId,
    viewMode = viewMode,
    title = title
)

fun WebViewFactory.showWebPage(context: Context, id: Long, url: String, config: WebConfig = WebConfig()) =
    a_2.c(context).e(WebKey(id, url, config, null))

/**
 * Decodes this Base64 text and AES/CBC/PKCS5-decrypts it to UTF-8 with CipherKey.DEFAULT. A
 * non-null passKey changes only the key bytes, never the IV. Malformed Base64 throws
 * IllegalArgumentException, and a wrong key or bad padding throws while the data is read.
 */
fun String.decrypt(passKey: String? = null): String {
    var key = CipherKey.DEFAULT
    val encryptedBytes = requireNotNull(decodeBase64()) { "Malformed base64 string: $this" }
    if (passKey != null) {
        // The key is XOR-ed with the SHA-256 of the pass key into a new array
        val keyBytes = key.key
        // SHA-256 gives 32 bytes and is indexed by the key's positions, so the key may be at most
        // 32 bytes long.
        val passKeyBytes = passKey.encodeUtf8().sha256().toByteArray()
        // Writing into key.key instead would change the shared DEFAULT for every later call.
        val newKeyBytes = ByteArray(keyBytes.size)
        for (i in keyBytes.indices) {
            newKeyBytes[i] = (keyBytes[i].toInt() xor passKeyBytes[i].toInt()).toByte()
        }
        key = CipherKey(newKeyBytes, key.iv)
    }
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    val secretKeySpec = SecretKeySpec(key.key, "AES")
    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(key.iv))

    // cipherSource decrypts as bytes are read, readUtf8 drains the stream through the final padded
    // block, and use closes it afterwards.
    val bufSource = Buffer().write(encryptedBytes).cipherSource(cipher).buffer()
    return bufSource.use { b -> b.readUtf8() }
}

/**
 * SupervisorJob keeps one child's failure from cancelling its siblings, and the empty handler
 * swallows uncaught exceptions from launched coroutines.
 */
fun createIoScope(): CoroutineScope {
    return CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
}

/** How [createTicker] keeps its beat: ticks a fixed period apart, or a fixed delay after each tick is handled. */
enum class TickerMode { FIXED_PERIOD, FIXED_DELAY }

/**
 * The receiver is the period in milliseconds, and initialDelay defaults to it. Negative values
 * throw IllegalArgumentException before any flow is built.
 */
fun Long.createTicker(initialDelay: Long = this, mode: TickerMode = TickerMode.FIXED_PERIOD): Flow<Unit> {
    require(this >= 0) { "Expected non-negative delay, but has $this ms" }
    require(initialDelay >= 0) { "Expected non-negative initial delay, but has $initialDelay ms" }
    return when (mode) {
        TickerMode.FIXED_PERIOD -> fixedPeriodTicker(this, initialDelay)
        TickerMode.FIXED_DELAY -> fixedDelayTicker(this, initialDelay)
    }
}

/**
 * Ticks are pinned to deadlines. With a 1000 ms period, handling that takes 300 ms leaves a 700 ms
 * wait. Handling that takes 2500 ms leaves deadlines already past, so the missed ticks are emitted
 * back to back until the schedule catches up.
 */
private fun fixedPeriodTicker(delayMillis: Long, initialDelayMillis: Long): Flow<Unit> = flow {
    delay(initialDelayMillis)
    var deadline = System.currentTimeMillis() + delayMillis
    while (true) {
        emit(Unit)
        delay((deadline - System.currentTimeMillis()).coerceAtLeast(0L))
        deadline += delayMillis
    }
}

/**
 * Here the gap is the handling time plus delayMillis, so 300 ms of handling with a 1000 ms delay
 * ticks every 1300 ms.
 */
private fun fixedDelayTicker(delayMillis: Long, initialDelayMillis: Long): Flow<Unit> = flow {
    delay(initialDelayMillis)
    while (true) {
        emit(Unit)
        delay(delayMillis)
    }
}

/**
 * Forms without alpha get 0xFF. Every failure, the unsupported-length one included, is rethrown as
 * IllegalArgumentException wrapping its cause.
 */
fun String.parseHexColor(): Int {
    try {
        // Non-hex characters are dropped, so "#f80" becomes "f80". The x in "0xFF8800" goes too,
        // which leaves 7 digits and reaches the else branch.
        val hex = Regex("[^a-fA-F0-9]*").replace(this, "")
        return when (hex.length) {
            // Multiplying a digit by 0x11 repeats it, so "F80" returns 0xFFFF8800.
            3 -> {
                val red = hex.substring(0, 1).toInt(16)
                val green = hex.substring(1, 2).toInt(16)
                val blue = hex.substring(2, 3).toInt(16)
                ((red * 0x11) shl 16) or 0xFF000000.toInt() or ((green * 0x11) shl 8) or (blue * 0x11)
            }
            4 -> {
                val alpha = hex.substring(0, 1).toInt(16)
                val red = hex.substring(1, 2).toInt(16)
                val green = hex.substring(2, 3).toInt(16)
                val blue = hex.substring(3, 4).toInt(16)
                ((alpha * 0x11) shl 24) or ((red * 0x11) shl 16) or ((green * 0x11) shl 8) or (blue * 0x11)
            }
            6 -> {
                val red = hex.substring(0, 2).toInt(16)
                val green = hex.substring(2, 4).toInt(16)
                val blue = hex.substring(4, 6).toInt(16)
                (red shl 16) or 0xFF000000.toInt() or (green shl 8) or blue
            }
            8 -> {
                val alpha = hex.substring(0, 2).toInt(16)
                val red = hex.substring(2, 4).toInt(16)
                val green = hex.substring(4, 6).toInt(16)
                val blue = hex.substring(6, 8).toInt(16)
                (alpha shl 24) or (red shl 16) or (green shl 8) or blue
            }
            else -> throw IllegalArgumentException("Unsupported color format: $this")
        }
    } catch (e: Exception) {
        throw IllegalArgumentException("Unable to parse color: $this", e)
    }
}

/**
 * The output is always eight uppercase digits with alpha first, so 0xFFFF8800 prints as
 * "#FFFF8800".
 */
fun Int.toHexColor(): String = String.format(Locale.US, "#%08X", this)

/**
 * Dispatchers.Main.immediate runs a launched block at once when the caller is already on the main
 * thread.
 */
fun createMainScope(): CoroutineScope {
    return CoroutineScope(Dispatchers.Main.immediate + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
}

// Replaces the alpha channel with the given 0..1 fraction
fun Int.withAlpha(alpha: Float): Int = (this and 0xFFFFFF) or ((alpha * 255).toInt() shl 24)

fun ImageViewerCallback.showImage(
    context: Context,
    imageUrl: String,
    saveEnabled: Boolean = false,
    tag: String? = null,
    title: String? = null
) = a_2.c(context).e(ImageViewerKey(tag ?: "", imageUrl, saveEnabled, title))

/** Opens the image at [imageUrl] in the image viewer; without an address nothing opens. */
fun ImageViewerCallback.show(context: Context, imageUrl: String?) {
    if (imageUrl != null) showImage(context, imageUrl)
}

fun MediaViewerDefaults.showMedia(context: Context, media: MediaItem) =
    a_2.c(context).e(MediaViewerKey(media, false))

fun PollSource.showPoll(context: Context, id: Long, title: String? = null, cfg: QuestData? = null) =
    a_2.c(context).e(PollViewKey(id, ViewMode.Default, title, cfg, 0))

fun AttendeeNavigator.showAttendeeTab(
    context: Context,
    eventId: Long,
    attendeeId: Long,
    tab: AttendeeTabType = AttendeeTabType.INFO
) = open(context, eventId, attendeeId, tab, RecreateStrategy.NEVER)

/**
 * skipImportHint is passed ahead of questTrackEventId, which is not the parameter order.
 * createQuest builds the same key with a custom passed message but does not open it.
 */
fun QuestNavigator.showQuest(
    context: Context,
    id: Long,
    mode: QuestMode,
    source: QuestSource,
    questTrackEventId: Long? = null,
    skipImportHint: String? = null
) =
    a_2.c(context).e(QuestKey(id, mode, source, skipImportHint, questTrackEventId, null))

internal fun TaskNavigator.newTaskDetails(taskId: Long): TaskKey = TaskKey(taskId, "", null)

fun QuestNavigator.createQuest(
    id: Long,
    mode: QuestMode,
    source: QuestSource,
    questTrackEventId: Long? = null,
    customPassedMessage: String? = null,
    skipImportMessage: String? = null
): FlowScreen =
    QuestKey(id, mode, source, skipImportMessage, questTrackEventId, customPassedMessage)

/**
 * Opens the link [url] from a screen of [navigator]'s flow; in this build a link opens in another
 * app (the browser) either way, [inApp] or not.
 */
fun openUrl(navigator: flow.Flow, context: Context, url: String, inApp: Boolean) =
    com.google.android.gms.internal.mlkit_vision_common.Z3_2.j(context, url)
