/*
 * A chat user; ChatUsersDao.insertUser overwrites the stored row only when version is greater.
 */
package com.syrefen.chats.data

data class ChatUser(

        val attendeeId: Long,

        val name: String,

        val version: Long

)
