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
import com.syrefen.ui.text.TimeFormat
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Builds chat-list display data for one event; every collaborator below is resolved lazily on
 * first use.
 */
class ChatsModel(val context: Context, private val eventId: Long) : KoinComponent {

    private val authorizations: Authorizations by inject()
    private val usersRepository: UsersRepository by inject()
    private val chatsRepository: ChatsRepository by inject()
    private val chatRoomsRepository: ChatRoomsRepository by inject()

    private val eventSettingsService: EventSettingsService by inject()
    private val publicUsersDao: PublicUsersDao by inject()
    private val rolesDao: RolesDao by inject()
    private val accountQueries: AccountQueries by inject()
    private val chatAttachmentsDao: ChatAttachmentsDao by inject()

    private val dateFormatters: k1

    private val colors: IntArray

    init {
        val timeFormat = TimeFormat(context, R.string.str_format_time)
        // The day word is wrapped in single quotes so SimpleDateFormat prints it as literal text
        // rather than reading its letters as pattern symbols.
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
     * Every by-inject delegate in this class resolves from the container returned here.
     */
    override fun getKoin(): Koin = C5.a()

    /**
     * Returns an italic label for an image or file attachment, or an empty string when the DAO
     * reports no attachment type.
     */
    private suspend fun spannedAttachmentName(lastMessage: LastMessage): SpannedString {
        val builder = SpannableStringBuilder()

        when (chatAttachmentsDao.getTypeById(lastMessage.id)) {
            ChatAttachment.Type.IMAGE -> {
                val start = builder.length

                builder.append(context.getString(R.string.str_photo))
                // INCLUSIVE_EXCLUSIVE extends the italics to text inserted at the start of the
                // label but not to text appended after it.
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

       // Copied into an immutable SpannedString so callers cannot change the spans.
       return SpannedString(builder)
    }
}
