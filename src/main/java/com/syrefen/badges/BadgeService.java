package com.syrefen.badges;

/**
 * Declares no methods; start() exists only on DefaultBadgeService, so callers need that type.
 */
public interface BadgeService {}
