package com.syrefen.badges;

import com.syrefen.api.content.entities.EventComponent;

import java.util.Map;

import kotlinx.coroutines.flow.Flow;

/**
 * The badge counts of the menu; start() exists only on DefaultBadgeService, so callers need that
 * type.
 */
public interface BadgeService {

    /** The badge count of each component of the current event (null when it has no counter). */
    Flow<Map<EventComponent, Integer>> getBadges();
}
