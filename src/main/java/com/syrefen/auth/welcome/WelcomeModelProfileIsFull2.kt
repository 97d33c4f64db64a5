/*
 * Decides whether the current profile is complete by reading the profile's stored text values and
 * the field definitions, then checking each field group.
 */
package com.syrefen.auth.welcome

import com.syrefen.profile.data.ProfileFieldEntry as StructFieldId
import com.syrefen.profile.data.ProfileField2 as StructTextValue

// suspend fun () -> Boolean
class WelcomeModelProfileIsFull2(model: WelcomeModel) {
    private val model: WelcomeModel
    
    init {
        this.model = model
    }
    
    suspend operator fun invoke(): Boolean {
        val profileId: Long = model.settings.value.getProfileId(model.startTime)
        val texts: List<StructTextValue> = model.settings.value.getTextValues(profileId)
        val fieldIds: List<StructFieldId> = model.analytics.value.getFieldIds(model.startTime)
        // every group of fields needs at least one field with a non-empty value
        val groups: Map<String?, List<StructFieldId>> = fieldIds.groupBy { it.group }
        // A group passes if any of its fields has a non-empty text with the same id. With no
        // fields, all() returns true. A group whose matching texts are all empty fails.
        val complete: Boolean = groups.values.all { group ->
            group.any { field -> texts.any { it.id == field.id && it.value.isNotEmpty() } }
        }
        return complete
    }
    
}
