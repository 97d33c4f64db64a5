/*
 * Wraps an Event list whose key must be present but may hold null.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class Events(val events: List<Event>?)
