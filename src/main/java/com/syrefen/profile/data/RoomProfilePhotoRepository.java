/*
 * Writes profile photo changes by handing each operation to D_2.Q as a coroutine block, with M_2.b
 * and the caller's continuation.
 */
package com.syrefen.profile.data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.M_2;

public final class RoomProfilePhotoRepository implements ProfilePhotoRepository {

    public final ProfilesDatabase database;

    public RoomProfilePhotoRepository(ProfilesDatabase database) {
        this.database = database;
    }

    /**
     * The block object carries this repository and the id, so it can reach database once it runs.
     */
    public final Object deletePhoto(long id, Continuation continuation) {
        Object result = kotlinx.coroutines.D_2.Q(M_2.b, new RoomProfilePhotoRepository$deletePhoto$2(this, id, null),
                continuation);
        // Passing the suspension marker back unchanged is how a suspending function signals it has
        // suspended; the caller resumes later.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        // When no suspension happens, the block's own result is dropped and Oc.s_2.a is returned.
        return Oc.s_2.a;
    }

    /**
     * Same path as deletePhoto, with the uri also given to the block.
     */
    public final Object updatePhoto(long id, String uri, Continuation continuation) {
        Object result = kotlinx.coroutines.D_2.Q(M_2.b,
                new RoomProfilePhotoRepository$updatePhoto$2(this, id, uri, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Oc.s_2.a;
    }

}
