package com.syrefen.profile.data

import androidx.room.Dao
import androidx.room.Query

@Dao
interface ProfileFieldDao {

    /**
     * The field groups of the event of this profile, in their order.
     */
    @Query("SELECT * FROM profileFieldGroups WHERE eventId = (SELECT eventId FROM profiles WHERE id = ?) ORDER BY position")
    fun getGroups(profileId: Long): List<ProfileGroup2>
}
