/*
 * Contract for the chat rooms service; here it only extends the ChatComponent marker.
 */
package com.syrefen.chats.service;

public interface ChatRoomsService extends ChatComponent {
}
