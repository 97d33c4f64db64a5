package upload

/**
 * A web page's request to pick an image and upload it to [uploadUrl]: the page functions to call
 * with the upload's result ([callbackName]), on cancel and on error.
 */
data class PendingUpload(
    val uploadUrl: String,
    val callbackName: String?,
    val onCancel: String?,
    val onError: String?,
)
