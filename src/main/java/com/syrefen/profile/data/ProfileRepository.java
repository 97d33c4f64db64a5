package com.syrefen.profile.data;

/**
 * Declares no members, so an implementer has nothing to provide.
 */
public interface ProfileRepository {

}
