package io.github.alexzhirkevich.qrose.options

import androidx.recyclerview.widget.k1

/**
 * Styles of QR-code.
 * @param shapes QR-data drawing shapes.
 * */
data class QrStyle(
    val shapes: androidx.compose.foundation.pager.o_2,
    val colors: k1,
    val logo: QrLogo,
    val errorCorrectionLevel: QrErrorCorrectionLevel,
    val enabled: Boolean
)
