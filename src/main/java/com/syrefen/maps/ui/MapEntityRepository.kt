package com.syrefen.maps.ui

/**
 * The maps' stored entities, as a pin screen's key injects them.
 */
interface MapEntityRepository
