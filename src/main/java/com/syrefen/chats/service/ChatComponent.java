/*
 * Empty marker interface that chat services such as ChatRoomsService extend.
 */
package com.syrefen.chats.service;

public interface ChatComponent {
}
