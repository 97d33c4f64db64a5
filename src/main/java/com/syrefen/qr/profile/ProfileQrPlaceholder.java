package com.syrefen.qr.profile;

/**
 * Empty final class with no fields or methods; it carries no state.
 */
public final class ProfileQrPlaceholder {
}
