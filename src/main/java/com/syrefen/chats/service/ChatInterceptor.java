/*
 * OkHttp Interceptor given a chat-specific type; it declares no members of its own.
 */
package com.syrefen.chats.service;

import okhttp3.Interceptor;

public interface ChatInterceptor extends Interceptor {
}
