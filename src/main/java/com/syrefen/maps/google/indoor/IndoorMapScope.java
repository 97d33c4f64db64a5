package com.syrefen.maps.google.indoor;

import com.syrefen.flow.FlowNavigator;

/**
 * Adds nothing to FlowNavigator.
 */
public interface IndoorMapScope extends FlowNavigator {
}
