/*
 * Holds one selectable location row with value equality over id, name and selected flag, so two
 * items match only when all three agree. The companion's withId extension copies an item under
 * another id and keeps its name and flag.
 */
package com.syrefen.meetings.ui.locations.list

import com.minyushov.adapter.f_2

class LocationItem(val locationId: Long?,
                   val locationName: String,
                   val selected: Boolean) : f_2 {

    companion object {

        fun LocationItem.withId(id: Long?) = LocationItem(id, locationName, selected)
    }

    override fun toString(): String {
        return "Location(id=" + locationId + ", name=" + locationName + ", isSelected=" + selected + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LocationItem) return false

        if (locationId != other.locationId) return false
        if (locationName != other.locationName) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = locationId?.hashCode() ?: 0
        result = 31 * result + locationName.hashCode()
        // 1231 and 1237 are the values java.lang.Boolean.hashCode returns, so this step hashes the
        // flag the same way a boxed Boolean would.
        result = 31 * result + if (selected) 1231 else 1237
        return result
    }
}
