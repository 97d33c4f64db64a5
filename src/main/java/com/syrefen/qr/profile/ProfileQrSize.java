package com.syrefen.qr.profile;

/**
 * Immutable pair of float offsets along x and y, fixed at construction.
 */
public final class ProfileQrSize {
    public final float offsetX;
    public final float offsetY;

    public ProfileQrSize(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
