package com.syrefen.metrics;

/**
 * A marker interface with no members, used only to tag a type.
 */
public interface ActivityMetricsSource {
}
