/*
 * Wraps fifteen loaders of ChatMessagesDao_Impl behind one single-argument function. It picks the
 * loader by kind and runs it on the captured connection with the map passed to invoke.
 */
package com.syrefen.chats.data

import androidx.collection.f_2
import androidx.collection.n_2
import sqlite.SqlConnection

internal class RelationMapLoader(
  val repository: ChatMessagesDao_Impl,
  val connection: SqlConnection,
  val kind: Int,
) : (Any?) -> Unit {
  
  /**
   * Kinds 0 to 13 each name one loader, and any other kind, negatives included, runs
   * loadAttachedImageSizes. The casts check only the outer collection type, because type arguments
   * are erased, so a map with the wrong value type still passes the cast. Kind 9 alone expects an
   * n_2 rather than an f_2.
   */
  override fun invoke(_map: Any?): Unit = when(kind) {
    0 -> repository.loadAttachedFileLinks(connection, _map as 
        f_2<String, com.syrefen.chats.data.FileAttachment?>)
    1 -> repository.loadAttachedVideos(connection, _map as
        f_2<String, ArrayList<LocalVideoEntity>?>)
    2 -> repository.loadReactions(connection, _map as f_2<String,
        ArrayList<ReactionEntity>?>)
    3 -> repository.loadAttachedFileTypes(connection, _map as 
        f_2<String, Attachment?>)
    4 -> repository.loadAttachedImages(connection, _map as f_2<String,
        ArrayList<LocalImageEntity>?>)
    5 -> repository.loadAttachedMessageIds(connection, _map as
        f_2<String, String?>)
    6 -> repository.loadAttachedFileDetails(connection, _map as 
        f_2<String, com.syrefen.chats.data.FileAttachment?>)
    7 -> repository.loadAttachedMessages(connection, _map as f_2<String,
        MessageEntity?>)
    8 -> repository.loadMentionsFrom(connection, _map as f_2<String,
        ArrayList<MentionInfo>?>)
    9 -> repository.loadUserNamesFrom(connection, _map as n_2<String>)
    10 -> repository.loadAttachedVideoTypes(connection, _map as 
        f_2<String, Attachment?>)
    11 -> repository.loadAttachedImageTypes(connection, _map as 
        f_2<String, Attachment?>)
    12 -> repository.loadUrlsForMessages(connection, _map as f_2<String,
        ArrayList<String>?>)
    13 -> repository.loadAttachedVideoLinks(connection, _map as 
        f_2<String, com.syrefen.chats.data.FileAttachment?>)
    else -> repository.loadAttachedImageSizes(connection, _map as 
        f_2<String, com.syrefen.chats.data.ImageAttachmentEntity?>)
  }
}
