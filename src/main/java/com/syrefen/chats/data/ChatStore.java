/*
 * Empty marker interface with no members.
 */
package com.syrefen.chats.data;

public interface ChatStore {}
