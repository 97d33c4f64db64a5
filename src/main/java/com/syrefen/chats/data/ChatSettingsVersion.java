/*
 * Value class for a chat settings version, compared by its id and its version. The id is always 0,
 * so in practice equality and hashing depend on version alone.
 */
package com.syrefen.chats.data;

/** Holds the version of the chat settings. */
public final class ChatSettingsVersion {
    public final int id;
    public final long version;

    public ChatSettingsVersion(long version) {
        id = 0;
        this.version = version;
    }

    @Override
    public final int hashCode() {
        int result = id * 31;
        long version = this.version;
        // Folds the 64-bit version into an int by XORing its high half into its low half. For
        // example, version 5 hashes to 5, and version 2^32 hashes to 1.
        return result + (int) (version ^ version >>> 32);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatSettingsVersion)) {
            return false;
        }
        ChatSettingsVersion other = (ChatSettingsVersion) o;
        int id = other.id;
        if (this.id != id) {
            return false;
        }
        return version == other.version;
    }

    @Override
    public final String toString() {
        return "ChatSettingsVersion(id=" + id + ", version=" + version + ")";
    }
}
