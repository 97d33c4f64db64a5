package com.google.android.gms.internal.mlkit_vision_barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

/**
 * Shrunk name of ZXing's QRCodeWriter.encode.
 */
public final class E0_2 {
    private E0_2() {
    }

    /** QRCodeWriter.encode of contents as a QR code of width x height, with hints. */
    public static BitMatrix a(String contents, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        return new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, width, height, hints);
    }
}
