package com.syrefen.menu

/**
 * The side menu's contract: where a sign-in started from the menu returns.
 */
interface Menu {

    /** [None]: back to the menu; [QrCard]: on to the signed-in user's QR code or profile card. */
    enum class AuthReturnView { None, QrCard }
}
