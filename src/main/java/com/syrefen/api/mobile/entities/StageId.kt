/*
 * Serializable wrapper that carries a single stage identifier as a Long.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class StageId(val stageId: Long)
