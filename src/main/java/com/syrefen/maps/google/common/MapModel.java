/*
 * A map's content: a flow of its pins and an integer type code, which OutdoorMapModel sets to 2.
 */
package com.syrefen.maps.google.common;

import kotlinx.coroutines.flow.Flow;

public interface MapModel {
    Flow pins();

    int type();
}
