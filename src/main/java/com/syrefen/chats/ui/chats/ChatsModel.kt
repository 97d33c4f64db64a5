/*
 * Turns one event's chat rooms into list items and stores which chats a profile hides. chats
 * observes the profile's chat list and maps every emission, giving each row a preview (its text,
 * or an italic photo or file label), a formatted date, and an attendee or group item by room type,
 * or dropping it. hide and unhide write the hidden flag that the observed list follows.
 * Dependencies resolve lazily from the Koin that getKoin returns, while formatters and colours are
 * read once at construction.
 */
package com.syrefen.chats.ui.chats

import com.syrefen.R
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.recyclerview.widget.k1
import com.syrefen.chats.data.ChatAttachment
import com.syrefen.chats.data.ChatAttachmentsDao
import com.syrefen.chats.data.LastMessage
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.data.ChatListRow
import com.syrefen.chats.data.ChatRoom
import com.syrefen.chats.service.ChatRoomsService
import com.syrefen.events.EventsRepository
import com.syrefen.profile.data.Profile2
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.ui.text.TimeFormat
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChatsModel(val context: Context, val eventId: Long) : KoinComponent {

    val profileRepository: Lazy<ProfileRepository> = inject()
    val chatRoomsService: Lazy<ChatRoomsService> = inject()
    val eventsRepository: Lazy<EventsRepository> = inject()
    /**
     * Both resolve on first use from getKoin's container, not at construction.
     */
    private val database: ChatDatabase by inject()
    private val chatAttachmentsDao: ChatAttachmentsDao by inject()

    /**
     * Built in init from the time, day, day-month and year formats; item formats each row's date
     * with it.
     */
    val dateFormatters: k1

    /**
     * Group icon palette, indexed by the room name's first character.
     */
    val colors: IntArray

    /** The title while the event's settings name no chats component. */
    val defaultTitle: String = context.getString(R.string.str_chats)

    init {
        val timeFormat = TimeFormat(context, R.string.str_format_time)
        // The single quotes make SimpleDateFormat print the day string literally instead of
        // reading its letters as pattern fields.
        val dayFormat =
            SimpleDateFormat("'${context.getString(R.string.str_day)}'", Locale.getDefault())
        val dayMonthFormat =
            SimpleDateFormat(context.getString(R.string.str_day_month_format), Locale.getDefault())
        val yearFormat =
            SimpleDateFormat(context.getString(R.string.str_year_format), Locale.getDefault())

        dateFormatters = k1(
            timeFormat,
            dayFormat,
            dayMonthFormat,
            yearFormat,
            10
        )

        colors = context.resources.getIntArray(R.array.name_colors)
    }

    /**
     * Every injected field above resolves against the Koin returned here.
     */
    override fun getKoin(): Koin = C5.a()

    /** The rows of the profile's chats that are not hidden, newest first; none while signed out. */
    fun chats(profile: Profile2): Flow<List<MessageWithAuthorItem>> {
        // The placeholder profile (-1) is no one signed in.
        if (profile.id < 0) return flowOf(emptyList())
        // Each new list from the dao is remapped in full; rows for which item returns null are
        // left out.
        return database.chatSettingsDao().observeChatList(profile.id).map { rows ->
            rows.mapNotNull { row -> item(row, profile.id, lastMessage(row)) }
        }
    }

    /** Hides the chat from the list until it is shown again ([unhide]) or gets a new message. */
    suspend fun hide(item: MessageWithAuthorItem, profileId: Long) =
        database.chatSettingsDao().setHidden(item.id, profileId, true)

    /**
     * The undo for hide; ChatsPresenter.undoHideChat calls it after a swipe.
     */
    suspend fun unhide(item: MessageWithAuthorItem, profileId: Long) =
        database.chatSettingsDao().setHidden(item.id, profileId, false)

    /** The text of the room's last message; for one with no text, the label of its image or file. */
    private suspend fun lastMessage(row: ChatListRow): CharSequence {
        // A room with no last message gets an empty preview.
        val id = row.lastMessageId ?: return ""
        val text = row.lastMessage.orEmpty()
        // Text wins; the attachment lookup runs only for an empty or null text.
        if (text.isNotEmpty()) return text
        // Only this LastMessage's id is read, to look up the attachment type.
        return spannedAttachmentName(LastMessage(id, row.roomId, text, row.lastAuthorId ?: 0L, row.lastDate, row.lastAuthor, emptyList()))
    }

    private fun item(row: ChatListRow, userId: Long, lastMessage: CharSequence): MessageWithAuthorItem? {
        // Rooms without a message date fall back to the room's updated date.
        val date = dateFormatters.format(row.lastDate ?: row.updatedDate)
        // Every setting other than NOTHING counts as notifications on.
        val notificationsEnabled = row.notificationSettings != ChatRoom.NotificationSettings.NOTHING
        return when (row.type) {
            ChatRoom.Type.DIRECT -> {
                // A direct room's name is the id of the attendee on the other side.
                val attendeeId = row.name.toLongOrNull() ?: return null
                // An invitation waiting for my answer shows as unread.
                val invited = row.invitationStatus == ChatInvitationStatus.PENDING
                AttendeeItem(
                    id = row.roomId,
                    eventId = eventId,
                    booking = Booking(attendeeId, null),
                    name = row.userName ?: row.name,
                    message = lastMessage,
                    date = date,
                    hasUnreadMessages = row.unread > 0 || invited,
                    hasUnreadMentions = false,
                    notificationsEnabled = notificationsEnabled
                )
            }
            // Colour example: a name starting with 'A' (code 65) and an 8-colour palette pick
            // index 65 % 8 = 1; an empty name picks index 0.
            ChatRoom.Type.GROUP -> GroupChatItem(
                id = row.roomId,
                name = row.name,
                author = when {
                    // No last author means no author prefix; the user's own messages show the
                    // "you" string instead of their name.
                    row.lastAuthorId == null -> ""
                    row.lastAuthorId == userId -> context.getString(R.string.str_chat_you)
                    else -> row.lastAuthor.orEmpty()
                },
                message = lastMessage,
                // Colour comes from the first character's code modulo the palette size.
                iconColor = colors[(row.name.firstOrNull()?.code ?: 0) % colors.size],
                date = date,
                hasUnreadMessages = row.unread > 0,
                hasUnreadMentions = false,
                notificationsEnabled = notificationsEnabled
            )
            // Unknown room types become null and are dropped by mapNotNull in chats.
            ChatRoom.Type.UNKNOWN -> null
        }
    }

    private suspend fun spannedAttachmentName(lastMessage: LastMessage): SpannedString {
        val builder = SpannableStringBuilder()

        // A message with no attachment type yields an empty preview.
        when (chatAttachmentsDao.getTypeById(lastMessage.id)) {
            ChatAttachment.Type.IMAGE -> {
                val start = builder.length

                builder.append(context.getString(R.string.str_photo))
                // The builder starts empty, so the italic span covers exactly the appended label.
                builder.setSpan(StyleSpan(Typeface.ITALIC), start, builder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            ChatAttachment.Type.FILE -> {
                val start = builder.length

                builder.append(context.getString(R.string.str_file))
                builder.setSpan(StyleSpan(Typeface.ITALIC), start, builder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            null -> {}
        }

       // The result is an immutable copy of the builder's text and spans.
       return SpannedString(builder)
    }
}
