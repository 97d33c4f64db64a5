/*
 * Holds an event's id, name and test flag; AppAnalyticsService sets all three to null when no
 * event is selected.
 */
package com.syrefen.service

data class EventData(val id: Long?, val name: String?, val isTest: Boolean?)
