package barcode

/**
 * Shrunk name of ML Kit's scanned barcode.
 */
typealias BarcodeResult = com.google.mlkit.vision.barcode.common.Barcode
