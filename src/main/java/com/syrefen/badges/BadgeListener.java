/*
 * Empty marker interface with no members; DefaultBadgeService keeps one instance of it.
 */
package com.syrefen.badges;

public interface BadgeListener {}
