package barcode

/**
 * Shrunk name of an e-mail address in an ML Kit contact barcode.
 */
typealias EmailEntry = com.google.mlkit.vision.barcode.common.Barcode.Email
