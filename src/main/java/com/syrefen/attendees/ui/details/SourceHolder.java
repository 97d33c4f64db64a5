/*
 * Holds a single FlowKey in a final field set at construction.
 */
package com.syrefen.attendees.ui.details;

import flow.FlowKey;

public final class SourceHolder {

    public final FlowKey source;

    public SourceHolder(FlowKey source)
    {
        this.source = source;
    }
}
