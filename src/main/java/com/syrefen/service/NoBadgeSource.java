/*
 * Badge listener with no members of its own.
 */
package com.syrefen.service;

import com.syrefen.badges.BadgeListener;

public final class NoBadgeSource implements BadgeListener {}
