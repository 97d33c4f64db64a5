/*
 * Logs a failed completed-stage update under the Quest tag.
 */
package com.syrefen.quests.quest

import logging.Logger2

internal fun logStageUpdateError(e: Throwable) {
    Logger2.h("Quest", "Unable to update complete stages: $e")
}
