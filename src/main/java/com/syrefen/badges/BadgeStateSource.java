/*
 * Declares a single method that returns a raw, untyped Flow of badge state.
 */
package com.syrefen.badges;

import kotlinx.coroutines.flow.Flow;

public interface BadgeStateSource {
    Flow observeBadges();
}
