package com.syrefen.messaging

/**
 * Where a message's file stands: not downloaded, downloading, or on the device.
 */
enum class FileState { Default, Loading, Ready }
