package garnevan.api.rest

import androidx.core.net.toFile
import com.google.android.gms.internal.mlkit_vision_barcode.P4_2
import com.syrefen.chats.service.ChatAttachment
import com.syrefen.chats.service.SessionCredentials
import garnevan.api.GarneVanException
import garnevan.data.Message
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/** What the chat server's REST API is reached with: the app's HTTP client. */
class RestParams(val client: OkHttpClient)

/** The chat server's REST API (file uploads of the messages), reached with [params]. */
class RestApi(val params: RestParams) {

    /**
     * Sends [attachment] to the room [roomId] of the chat server at [serverUrl] as a message with
     * [text] (rooms.upload), signed in as [credentials]; the server's message, or its error.
     */
    fun upload(serverUrl: String, roomId: String, credentials: SessionCredentials, attachment: ChatAttachment, text: String): Message {
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", attachment.name, attachment.uri.toFile().asRequestBody(attachment.mimeType?.toMediaTypeOrNull()))
            .addFormDataPart("msg", text)
            .build()
        val request = Request.Builder()
            .url("${serverUrl.trimEnd('/')}/api/v1/rooms.upload/$roomId")
            .header("X-User-Id", credentials.userId)
            .header("X-Auth-Token", credentials.token)
            .post(body)
            .build()
        params.client.newCall(request).execute().use { response ->
            val json = runCatching { Json.parseToJsonElement(response.body?.string().orEmpty()) as? JsonObject }.getOrNull()
            if (!response.isSuccessful) {
                val error = (json?.get("errorType") ?: json?.get("error")) as? JsonPrimitive
                throw GarneVanException(error?.contentOrNull ?: "Upload failed: ${response.code}")
            }
            return P4_2.f(json?.get("message")) ?: throw GarneVanException("Unexpected response: message expected")
        }
    }
}
