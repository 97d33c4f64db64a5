package com.syrefen.tasks.details.components

/**
 * How a file-or-URL field is answered: a link typed in, or an uploaded file.
 */
enum class AttachmentType {
    Url,
    File,
}
