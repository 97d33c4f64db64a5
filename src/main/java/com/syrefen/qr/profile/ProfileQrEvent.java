package com.syrefen.qr.profile;

/**
 * Empty marker interface; implementers need provide no members.
 */
public interface ProfileQrEvent {
}
