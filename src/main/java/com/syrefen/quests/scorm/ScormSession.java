package com.syrefen.quests.scorm;

import v6.QuestRepository;

/**
 * Immutable pairing of a long timestamp with a QuestRepository payload, both set once at
 * construction.
 */
public final class ScormSession {
    public final long timestamp;
    public final QuestRepository payload;

    public ScormSession(long timestamp, QuestRepository payload) {
        this.timestamp = timestamp;
        this.payload = payload;
    }
}
