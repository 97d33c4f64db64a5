/*
 * One setting, stored as a string key with a value that may be null.
 */
package com.syrefen.chats.data

internal data class ChatSetting(

        val key: String,

        val value: String?

)
