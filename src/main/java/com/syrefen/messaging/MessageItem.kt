package com.syrefen.messaging

/**
 * A message of the shared list as its attachments' downloads see it: [Message.Attachment.State]
 * is where an attachment's download stands.
 */
class MessageItem {
    class Message {
        class Attachment {
            /** Not downloaded, downloading, or on the device. */
            enum class State { Idle, Progress, Ready }
        }
    }
}
