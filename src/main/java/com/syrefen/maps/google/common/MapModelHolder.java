/*
 * Holds one MapModelSource, set at construction and never reassigned.
 */
package com.syrefen.maps.google.common;

public final class MapModelHolder {
    public final MapModelSource model;

    public MapModelHolder(MapModelSource mapModelSource) {
        this.model = mapModelSource;
    }
}
