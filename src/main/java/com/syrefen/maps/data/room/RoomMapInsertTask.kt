/*
 * Replaces the stored map data for one id and locale on whatever thread runs it. The private
 * constructor records the branch, and each public constructor fixes that branch together with its
 * payload, so run only casts value back to the type that constructor accepted. Each branch deletes
 * old rows before inserting new ones, maps first and pins second, through the indoor or outdoor
 * DAO reached from the provider's database.
 */
package com.syrefen.maps.data.room

import com.syrefen.api.content.entities.IndoorMap
import com.syrefen.api.content.entities.OutdoorMap
import com.syrefen.maps.data.OutdoorMapStyle
import java.util.Locale

// kind 0 stores indoor maps with their pins, kind 1 stores an outdoor map with its pins
class RoomMapInsertTask private constructor(
    val kind: Int,
    val dao: RoomMapsDaoProvider, val id: Long, val locale: String,
    val value: Any?
) : Runnable {

    /**
     * The OutdoorMap payload is kept in value and read back by the else branch of run.
     */
    constructor(dao: RoomMapsDaoProvider, id: Long, map: OutdoorMap, locale: String) :
        this(1, dao, id, locale, map)

    constructor(dao: RoomMapsDaoProvider, id: Long, locale: String, maps: List<IndoorMap.Info>) :
        this(0, dao, id, locale, maps)

    override fun run() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val collection = (value as List<IndoorMap.Info>)
                // Deleting before inserting makes a rerun for the same id and locale replace rows
                // instead of adding to them; with an empty list the old maps and pins are still
                // removed.
                with (dao.database.indoorMapsDao()) {
                    //delete
                    deleteMaps(id, locale)
                    //insert
                    insertMaps(
                        collection.map {
                            IndoorMapInfo(it.id, id, locale, it.url, it.width, it.height)
                        }
                    )
                    //delete pins
                    deletePins(id, locale)
                    //insert pins
                    insertPins(
                        collection.flatMap { info ->
                            info.pins.map { pin ->
                                IndoorMapPin(
                                    pin.id,
                                    id,
                                    locale,
                                    info.id,
                                    pin.x.toInt(),
                                    pin.y.toInt(),
                                    pin.title,
                                    pin.text,
                                    pin.icon,
                                    pin.color
                                )
                            }
                        }
                    )
                }
            }

            else -> {
                val map = value as OutdoorMap
                // Unlike the indoor branch, the map row is removed by id alone, while pins are
                // removed by id and locale.
                with (dao.database.outdoorMapsDao()) {
                    //delete
                    deleteMap(id)
                    // Locale.US keeps lowercasing independent of the device locale; for example
                    // "SATELLITE" gives Satellite, while any other type such as "terrain" falls
                    // back to Roadmap.
                    val style = if (map.type.lowercase(Locale.US) == "satellite") {
                        OutdoorMapStyle.Satellite
                    } else {
                        OutdoorMapStyle.Roadmap
                    }
                    OutdoorMapKey(id, style).let { key ->
                        //insert map
                        insertMaps(key)
                        //delete pins
                        deletePins(id, locale)
                        //insert pins
                        insertPins(
                            map.pins.map {
                                OutdoorMapPin(it.id, id, locale, it.latitude, it.longitude, it.title, it.text, it.icon, it.color)
                            }
                        )
                    }
                }
            }

        }
    }
}
