package com.syrefen.service.update.reader

import com.syrefen.api.content.entities.IndoorMap

/**
 * The event's floor plans with their pins (IndoorMapCollection.json), read with newer content.
 */
class FloorPlansUpdate(private val plans: List<IndoorMap.Info>) : MeetingsReadResult {
    override fun getMaps(): List<IndoorMap.Info> = plans
}

/**
 * The named locations on the event's floor plans with their pins' ids (IndoorMap.json), read with
 * newer content.
 */
class IndoorMapsUpdate(private val locations: List<IndoorMap>) : MediaReadResult {
    override fun getMaps(): List<IndoorMap> = locations
}

/**
 * The attendees' profile model (ProfileModel.json), read with newer content.
 */
class ProfileModelUpdate(private val groups: List<com.syrefen.api.content.entities.ProfileFieldGroup>) : FeedReadResult {
    override fun getModel(): List<com.syrefen.api.content.entities.ProfileFieldGroup> = groups
}
