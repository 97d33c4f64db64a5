/*
 * Models each kind of app notification as a subclass that carries the shared ids and an optional
 * Extra. fromMap builds one from a push's string map and gives null when it cannot. Most kinds use
 * @Parcelize. Extra, Web, Track and Task write their parcels by hand, so each one's
 * createFromParcel must read fields in exactly the order its writeToParcel writes them.
 */
package com.syrefen.notifications

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * A notification of the app: a push read by [fromMap] or one built locally by an alarm. It travels
 * to MainActivity in the "notification" extra, so every kind is Parcelable. [id] keys the shown
 * Android notification, [serverId] is the id that the server confirms.
 */
sealed class Notification : Parcelable {

    abstract val id: String
    abstract val serverId: String
    abstract val extra: Extra?

    /**
     * Ids that tie a notification to an event, the profile it was sent to and the time it was sent.
     */
    data class Extra(
        val eventId: Long? = null,
        val profileId: Long? = null,
        val time: Long? = null,
    ) : Parcelable {

        // No file descriptors travel in the parcel.
        override fun describeContents() = 0

        // writeValue tags each value with its type, so a null Long comes back as null;
        // createFromParcel reads the three values in this same order.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeValue(eventId)
            dest.writeValue(profileId)
            dest.writeValue(time)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Extra> {
                override fun createFromParcel(parcel: Parcel) = Extra(
                    parcel.readValue(null) as Long?,
                    parcel.readValue(null) as Long?,
                    parcel.readValue(null) as Long?,
                )

                override fun newArray(size: Int) = arrayOfNulls<Extra>(size)
            }
        }
    }

    /**
     * Unlike the other kinds, it also carries componentId, whose doc says it names the event
     * component that the alert belongs to.
     */
    @Parcelize
    data class Alert(
        override val id: String,
        override val serverId: String,
        val title: String?,
        val message: String?,
        override val extra: Extra?,
        /** The event component that the alert is about (its uuid): its badge counts the alert. */
        val componentId: String?,
    ) : Notification() {
        /**
         * Plain accessors for the optional title and message.
         */
        fun alertTitle(): String? = title
        fun alertMessage(): String? = message
    }

    @Parcelize
    data class Local(
        override val id: String,
        override val serverId: String,
        val title: String?,
        val message: String?,
        override val extra: Extra?,
    ) : Notification()

    @Parcelize
    data class Meeting(
        override val id: String,
        override val serverId: String,
        val title: String?,
        val message: String?,
        override val extra: Extra?,
    ) : Notification()

    @Parcelize
    data class MeetingsTimeSettings(
        val eventId: Long,
        val settingsId: Long,
        override val id: String,
        override val serverId: String,
        val title: String?,
        override val extra: Extra?,
    ) : Notification()

    @Parcelize
    data class Poll(
        override val id: String,
        override val serverId: String,
        val pollId: Long,
        val title: String?,
        override val extra: Extra?,
    ) : Notification()

    @Parcelize
    data class Feed(
        override val id: String,
        override val serverId: String,
        val feedId: Long,
        val title: String?,
        val message: String?,
        override val extra: Extra?,
    ) : Notification()

    @Parcelize
    data class Session(
        val eventId: Long,
        val sessionId: Long,
        val message: String?,
        override val id: String,
        override val serverId: String,
        val title: String?,
        override val extra: Extra?,
        val trackId: Long? = null,
    ) : Notification()

    @Parcelize
    data class AppPath(
        override val id: String,
        override val serverId: String,
        val path: String,
        val title: String?,
        override val extra: Extra?,
    ) : Notification()

    /**
     * The author of a question or of a reply to it.
     */
    @Parcelize
    data class Sender(val name: String) : Parcelable

    @Parcelize
    data class Question(
        override val id: String,
        override val serverId: String,
        val sessionId: Long,
        val text: String,
        val sender: Sender,
        override val extra: Extra?,
    ) : Notification()

    @Parcelize
    data class QuestionReply(
        override val id: String,
        override val serverId: String,
        val sessionId: Long,
        val text: String,
        val sender: Sender,
        override val extra: Extra?,
    ) : Notification()

    /**
     * roomId and payload are required; placeholderText may be null.
     */
    @Parcelize
    data class Chat(
        override val id: String,
        override val serverId: String,
        val roomId: String,
        val roomType: RoomType,
        val payload: Payload,
        val placeholderText: String?,
        override val extra: Extra?,
    ) : Notification() {

        enum class RoomType { Group, Direct }

        /**
         * The chat message; [isHandled] is set by the server once the message reached the chat.
         */
        @Parcelize
        data class Payload(
            val roomName: String?,
            val text: String,
            val author: String?,
            val date: Date,
            val isEncrypted: Boolean,
            val isHandled: Boolean,
        ) : Parcelable
    }

    @Parcelize
    data class Media(
        override val id: String,
        override val serverId: String,
        val url: String,
        val title: String?,
        override val extra: Extra?,
    ) : Notification() {

        /** The push's media as the media viewer plays it. */
        val mediaItem: media.MediaItem
            get() = media.MediaItem(url, title = title)
    }

    @Parcelize
    data class Quest(
        override val id: String,
        override val serverId: String,
        val questId: Long,
        val title: String?,
        override val extra: Extra?,
    ) : Notification()

    @Parcelize
    data class Course(
        override val id: String,
        override val serverId: String,
        val courseId: Long,
        val title: String?,
        override val extra: Extra?,
    ) : Notification()

    /**
     * Parcelled by hand. The title and url are non-null, and createFromParcel asserts each one
     * with !!.
     */
    data class Web(
        override val id: String,
        override val serverId: String,
        val title: String,
        override val extra: Notification.Extra?,
        val url: String
    ) : Notification() {

        /**
         * Builds a Web whose server id equals its id. Putting extra first gives this overload a
         * different parameter order from the primary constructor.
         */
        constructor(
            extra: Notification.Extra?,
            id: String,
            title: String,
            url: String
        ) : this(
            id,
            id,
            title,
            extra,
            url
        )

        companion object {

            // @JvmField exposes CREATOR as a static field, which is where Android looks for it
            // when it unparcels.
            @JvmField
            val CREATOR: Parcelable.Creator<Web> = Creator()
        }

        class Creator : Parcelable.Creator<Web> {
            /**
             * Reads id, serverId, title, an int flag for extra (non-zero means an Extra follows),
             * then url. This is the order writeToParcel uses.
             */
            override fun createFromParcel(parcel: Parcel) = Web(
                id = parcel.readString()!!,
                serverId = parcel.readString()!!,
                title = parcel.readString()!!,
                extra = if (parcel.readInt() != 0) Notification.Extra.CREATOR.createFromParcel(parcel) else null,
                url = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Web>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(serverId)
            dest.writeString(title)
            // Writes flag 1 followed by the Extra's fields, or only 0 when extra is null, matching
            // the read side.
            extra?.also {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
            dest.writeString(url)
        }
    }

    /**
     * Parcelled by hand like Web; trackId is a required Long.
     */
    data class Track(
        override val id: String,
        override val serverId: String,
        val title: String,
        override val extra: Notification.Extra?,
        val trackId: Long
    ) : Notification() {

        /**
         * Takes four arguments instead of five and uses id as the server id too.
         */
        constructor(
            id: String,
            title: String,
            extra: Notification.Extra?,
            trackId: Long
        ) : this(
            id,
            id,
            title,
            extra,
            trackId
        )

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Track> = Creator()
        }

        class Creator : Parcelable.Creator<Track> {
            /**
             * Reads positionally: id, serverId, title, the extra flag and Extra, then trackId.
             */
            override fun createFromParcel(parcel: Parcel) = Track(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                if (parcel.readInt() != 0) Notification.Extra.CREATOR.createFromParcel(parcel) else null,
                parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<Track>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(serverId)
            dest.writeString(title)
            extra?.also {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
            dest.writeLong(trackId)
        }
    }

    /**
     * The three ids are optional, so each is parcelled behind its own presence flag.
     */
    data class Task(
        override val id: String,
        override val serverId: String,
        val title: String,
        override val extra: Notification.Extra?,
        val taskId: Long?,
        val courseId: Long?,
        val trackId: Long?
    ) : Notification() {

        /**
         * Six arguments instead of seven; the server id is the same as id.
         */
        constructor(
            id: String,
            title: String,
            extra: Notification.Extra?,
            taskId: Long?,
            courseId: Long?,
            trackId: Long?
        ) : this(
            id,
            id,
            title,
            extra,
            taskId,
            courseId,
            trackId
        )

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Task> = Creator()
        }

        class Creator : Parcelable.Creator<Task> {
            /**
             * Each nullable Long is a flag int followed by the long only when the flag is
             * non-zero. A missing taskId is therefore written as 0 alone, with no long after it.
             */
            override fun createFromParcel(parcel: Parcel) = Task(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                if (parcel.readInt() != 0) Notification.Extra.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null
            )

            override fun newArray(size: Int) = arrayOfNulls<Task>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(serverId)
            dest.writeString(title)
            extra?.also {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
            // The flag and value order for taskId, courseId and trackId must match the three reads
            // in createFromParcel.
            taskId?.also {
                dest.writeInt(1)
                dest.writeLong(it)
            } ?: dest.writeInt(0)
            courseId?.also {
                dest.writeInt(1)
                dest.writeLong(it)
            } ?: dest.writeInt(0)
            trackId?.also {
                dest.writeInt(1)
                dest.writeLong(it)
            } ?: dest.writeInt(0)
        }
    }

    companion object {

        /**
         * Reads a push's data: "type" picks the kind, "id" is the server id, "eventId",
         * "profileId" and "time" fill [Extra], the other keys the kind's own fields. A push of an
         * unknown type, or one without a field that its kind needs, gives null.
         */
        fun fromMap(data: Map<String, String>): Notification? {
            // A push without "id" is dropped before its type is looked at.
            val serverId = data["id"] ?: return null
            // The type goes in front of the server id, so "poll" with id "42" gives "poll:42", and
            // the same server id under two types stays two keys.
            val id = "${data["type"]}:$serverId"
            // Each extra field that is missing or not a number becomes null rather than failing
            // the push.
            val extra = Extra(
                eventId = data["eventId"]?.toLongOrNull(),
                profileId = data["profileId"]?.toLongOrNull(),
                time = data["time"]?.toLongOrNull(),
            )
            val title = data["title"]
            val message = data["message"]
            // Gives null when the key is missing or its value does not parse, and the required
            // fields below turn that null into a null Notification.
            fun long(key: String) = data[key]?.toLongOrNull()
            // {"type":"poll","id":"42","pollId":"7"} gives Poll("poll:42", "42", 7, …), and
            // "pollId":"x" gives null. For chat, roomType is Direct only for exactly "direct",
            // encrypted and handled hold only for exactly "true", and a missing time dates the
            // message at epoch 0. A task needs none of its ids, and a missing title becomes "" for
            // web, track and task.
            return when (data["type"]) {
                "alert" -> Alert(id, serverId, title, message, extra, data["componentId"])
                "local" -> Local(id, serverId, title, message, extra)
                "meeting" -> Meeting(id, serverId, title, message, extra)
                "meetingsTimeSettings" -> MeetingsTimeSettings(
                    long("eventId") ?: return null, long("settingsId") ?: return null,
                    id, serverId, title, extra
                )
                "poll" -> Poll(id, serverId, long("pollId") ?: return null, title, extra)
                "feed" -> Feed(id, serverId, long("feedId") ?: return null, title, message, extra)
                "session" -> Session(
                    long("eventId") ?: return null, long("sessionId") ?: return null, message,
                    id, serverId, title, extra, long("trackId")
                )
                "web" -> Web(id, serverId, title.orEmpty(), extra, data["url"] ?: return null)
                "appPath" -> AppPath(id, serverId, data["path"] ?: return null, title, extra)
                "question" -> Question(
                    id, serverId, long("sessionId") ?: return null, message.orEmpty(),
                    Sender(data["sender"].orEmpty()), extra
                )
                "questionReply" -> QuestionReply(
                    id, serverId, long("sessionId") ?: return null, message.orEmpty(),
                    Sender(data["sender"].orEmpty()), extra
                )
                "chat" -> Chat(
                    id, serverId, data["roomId"] ?: return null,
                    if (data["roomType"] == "direct") Chat.RoomType.Direct else Chat.RoomType.Group,
                    Chat.Payload(
                        roomName = title,
                        text = message.orEmpty(),
                        author = data["sender"],
                        date = Date(extra.time ?: 0L),
                        isEncrypted = data["encrypted"] == "true",
                        isHandled = data["handled"] == "true",
                    ),
                    data["placeholder"],
                    extra
                )
                "media" -> Media(id, serverId, data["url"] ?: return null, title, extra)
                "quest" -> Quest(id, serverId, long("questId") ?: return null, title, extra)
                "course" -> Course(id, serverId, long("courseId") ?: return null, title, extra)
                "track" -> Track(id, serverId, title.orEmpty(), extra, long("trackId") ?: return null)
                "task" -> Task(id, serverId, title.orEmpty(), extra, long("taskId"), long("courseId"), long("trackId"))
                else -> null
            }
        }
    }
}
