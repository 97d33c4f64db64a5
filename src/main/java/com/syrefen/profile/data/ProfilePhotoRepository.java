/*
 * Declares no members; RoomProfilePhotoRepository implements it and declares its photo methods
 * itself.
 */
package com.syrefen.profile.data;

public interface ProfilePhotoRepository {

}
