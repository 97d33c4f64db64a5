/*
 * Empty marker interface; ChatConversation implements it.
 */
package com.syrefen.chats.data;

public interface ChatDataSource {}
