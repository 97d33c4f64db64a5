package com.syrefen.maps.google.indoor;

import com.syrefen.flow.FlowNavigator;

/**
 * An indoor map's view: the name of the floor shown, and whether another floor can be picked.
 */
public interface IndoorMapScope extends FlowNavigator {
    void setMapName(String name);

    void setMapSelectorEnabled(boolean enabled);
}
