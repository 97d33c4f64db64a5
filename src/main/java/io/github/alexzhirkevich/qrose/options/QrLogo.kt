package io.github.alexzhirkevich.qrose.options

/**
 * Logo of a QR-code
 * @param painter logo painter
 * @param size logo size
 * @param padding logo padding
 * @param shape logo shape
 * */
data class QrLogo(
    val painter: u0.c_2? = null,
    val size : Float = 0.25f,
    val padding: QrLogoPadding = QrLogoPadding.Empty,
    val shape: QrLogoShape = QrLogoShape.circle()
)
