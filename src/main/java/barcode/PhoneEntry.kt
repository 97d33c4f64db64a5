package barcode

/**
 * Shrunk name of a phone number in an ML Kit contact barcode.
 */
typealias PhoneEntry = com.google.mlkit.vision.barcode.common.Barcode.Phone
