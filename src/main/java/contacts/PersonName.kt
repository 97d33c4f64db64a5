package contacts

/**
 * Shrunk name of the person's name in an ML Kit contact barcode.
 */
typealias PersonName = com.google.mlkit.vision.barcode.common.Barcode.PersonName
