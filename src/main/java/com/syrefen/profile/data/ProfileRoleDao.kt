/*
 * Watches the role ids stored for one profile, emitting the list again as it changes.
 */
package com.syrefen.profile.data

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ProfileRoleDao {

    @Query("SELECT roleId FROM profileRoles WHERE profileId = ?")
    fun observeRoleIds(profileId: Long): Flow<List<Long>>
}
