/*
 * Decides one write for a favourite inside the transaction DefaultFavoritesRepository opens, using
 * that repository's queries, owner id and log counter.
 */
package com.syrefen.favorites

import app.cash.sqldelight.TransactionWithoutReturn
import com.syrefen.db.FavoriteType
import logging.Logger

// Transaction body that marks or unmarks a favorite; synced entries are only flagged as deleted,
// unsynced ones are removed locally.
internal class SetFavoriteAction(
    private val repository: DefaultFavoritesRepository,
    private val eventId: Long,
    private val entityId: Long,
    private val type: FavoriteType,
    private val isFavorite: Boolean
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        val query = repository.favoriteQueries
        val userId = repository.ownerId
        // Null here means no row exists for this event, owner, entity and type; every branch below
        // starts from this one lookup.
        val favorites = query.findEntry(eventId, userId, entityId, type).executeAsOneOrNull()
        // getAndIncrement gives each call its own number across threads: the first call logs [1],
        // the next [2].
        val sequenceId = repository.sequence.getAndIncrement()
        Logger.info("Favorite", "[$sequenceId] Set favorite = $isFavorite for [event=$eventId, type=$type, entityId=$entityId]")
        when {
            isFavorite -> when {
                favorites == null -> {
                    Logger.info("Favorite", "[$sequenceId] No previous entries. Inserting new entry.")
                    // New rows start with no server id and no update time; a later sync fills both
                    // in through updateServerId.
                    query.insertFavorite(eventId, userId, null, entityId, type, null)
                }

                // Favouriting a flagged row clears the flag, keeping its id and serverId instead
                // of inserting a duplicate.
                favorites.isDeleted -> {
                    Logger.info("Favorite", "[$sequenceId] Previous entry exists and deleted. Marking entry as non deleted.")
                    query.updateFavoriteDeleted(favorites.id, false)
                }

                else -> {
                    Logger.info("Favorite", "[$sequenceId] Previous entry exists and not deleted. Do nothing.")
                }
            }

            favorites == null -> {
                Logger.info("Favorite", "[$sequenceId] No previous entries. Do nothing.")
            }

            favorites.isDeleted -> when {
                // A flagged row is kept only while it has a serverId; without one it is deleted
                // outright.
                favorites.serverId != null -> {
                    Logger.info("Favorite", "[$sequenceId] Previous entry exists and deleted. Entity is synced. Do nothing.")
                }

                else -> {
                    Logger.info("Favorite", "[$sequenceId] Previous entry exists and deleted. Entity is not synced. Delete local entity.")
                    query.deleteFavorite(favorites.id)
                }
            }

            // An unflagged synced row keeps its serverId and is only flagged; an unsynced one is
            // simply deleted below.
            favorites.serverId != null -> {
                Logger.info("Favorite", "[$sequenceId] Previous entry exists and not deleted. Entity is synced. Marking entry as deleted.")
                query.updateFavoriteDeleted(favorites.id, true)
            }

            else -> {
                Logger.info("Favorite", "[$sequenceId] Previous entry exists and not deleted. Entity is not synced. Delete local entity.")
                query.deleteFavorite(favorites.id)
            }
        }
    }
}
