/*
 * Marker interface with no members, implemented by ProfileQrViewModel.
 */
package com.syrefen.qr.profile;

public interface ProfileQrActions {
}
