package com.syrefen.messaging

/**
 * A null size or mimeType adds 0 to the hash.
 */
data class FileAttachment(
    val size: Long?,
    val name: String,
    val mimeType: String?) : MessageMarker {

    // Hash and text follow the name, mimeType, size order.
    override fun hashCode(): Int =
        (name.hashCode() * 31 + (mimeType?.hashCode() ?: 0)) * 31 + (size?.hashCode() ?: 0)

    override fun toString(): String = "File(name=$name, mimeType=$mimeType, size=$size)"
}
