/*
 * Defines the serializable payloads of a batched favorites exchange: a request lists favorites to
 * create and ids to delete, and a response reports what was created and deleted, with every
 * response field defaulted so a missing key still decodes.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

public interface Favorites {

    @Serializable
    public class Request(
        public val create: List<Create>,
        public val delete: List<Delete>
    ) {

        @Serializable
        public class Create(
            public val eventId: Long,
            public val entityId: Long,
            public val type: Type,
            public val applicationId: String
        )

        /**
         * Deletion names a favorite only by its string id, not by the numeric event and entity ids
         * used for creation.
         */
        @Serializable
        public class Delete(
            public val id: String
        )
    }

    @Serializable
    public class Response(
        public val create: List<Create> = emptyList(),
        public val delete: List<Delete> = emptyList()
    ) {

        @Serializable
        public class Create(
            public val id: String? = null,
            @Serializable(with = DateSerializer::class)
            public val updatedAt: Date? = null,
            public val entityId: Long? = null,
            public val type: Type = Type.Unknown
        )

        @Serializable
        public class Delete(
            public val id: String? = null,
            public val entityId: Long? = null,
            public val type: Type = Type.Unknown
        )
    }

    @Serializable
    public enum class Type {
        /**
         * Unknown is the default type in both response classes.
         */
        Session, Attendee, Unknown
    }
}
