package com.syrefen.api

import com.syrefen.api.common.executeRequest
import com.syrefen.api.mobile.entities.ChatRoomSettings
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The chat calls of the mobile API: a profile's settings of one chat room (its pushes).
 */
class ChatApi(private val service: Service) {

    interface Service {
        @PUT("profiles/{profileId}/chat/rooms/settings")
        suspend fun updateRoomSettings(@Path("profileId") profileId: Long, @Body settings: ChatRoomSettings)
    }

    suspend fun updateRoomSettings(profileId: Long, settings: ChatRoomSettings) = executeRequest {
        service.updateRoomSettings(profileId, settings)
    }
}
