/*
 * Immutable pair that holds a PlayerHolder together with a k1 value, both set once in the
 * constructor.
 */
package com.syrefen.mediaviewer.service;

import androidx.recyclerview.widget.k1;

import player.PlayerHolder;

public final class ServicePair {

    public final PlayerHolder first;
    public final k1 second;

    public ServicePair(PlayerHolder first, k1 second) {
        this.first = first;
        this.second = second;
    }
}
