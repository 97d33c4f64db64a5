package com.syrefen.meetings.ui.locations.list

import com.minyushov.adapter.f_2

class Location(val id: Long?,
               val name: String,
               val isSelected: Boolean) : f_2 {

    companion object {

        /**
         * Copies the location with only the id replaced, keeping name and selection.
         */
        fun Location.withId(id: Long?) = Location(id, name, isSelected)
    }

    override fun toString(): String {
        return "Location(id=" + id + ", name=" + name + ", isSelected=" + isSelected + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Location) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + name.hashCode()
        // 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false.
        result = 31 * result + if (isSelected) 1231 else 1237
        return result
    }
}
