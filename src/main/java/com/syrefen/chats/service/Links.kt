package com.syrefen.chats.service

/**
 * Markdown links whose label is exactly "[ ]" and whose target is an http(s) URL: the chat server
 * appends them for link previews, so they are not shown as text.
 */
private val previewLinkPattern =
    Regex("\\[ ]\\(https?://(www\\.)?[-a-zA-Z0-9@:%._+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9@:%_+.~#?&/=]*)\\)")

fun String.removeLinks(): String = replace(previewLinkPattern, "")
