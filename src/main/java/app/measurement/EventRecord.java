/*
 * Immutable record of a named event for an app. It holds timestamps, three optional ids and an
 * optional active flag, and its with-methods return modified copies instead of mutating.
 */
package app.measurement;

import checks.Checks;

public final class EventRecord {
    public final String appId;
    public final String name;
    public final long creationTimestamp;
    public final long activeTimestamp;
    public final long lastEventTimestamp;
    public final long triggeredTimestamp;
    public final long timeToLive;
    public final Long triggerEventId;
    public final Long timeoutEventId;
    public final Long expiredEventId;
    public final Boolean active;

    /**
     * The third argument lands in the sixth constructor slot, which is stored as
     * triggeredTimestamp, not activeTimestamp; activeTimestamp and the other timestamps stay 0,
     * and the ids and the flag are null.
     */
    public EventRecord(String appId, String name, long activeTimestamp) {
        this(appId, name, 0L, 0L, 0L, activeTimestamp, 0L, null, null, null, null);
    }

    /**
     * Copies every field and replaces only triggeredTimestamp, which goes in through the sixth
     * constructor slot.
     */
    public final EventRecord withTriggeredTimestamp(long newTimestamp) {
        return new EventRecord(this.appId, this.name, this.creationTimestamp, this.activeTimestamp,
                this.lastEventTimestamp, newTimestamp, this.timeToLive, this.triggerEventId, this.timeoutEventId,
                this.expiredEventId, this.active);
    }

    /**
     * Keeps triggerEventId and places the arguments by position: triggerId becomes timeoutEventId
     * and timeoutId becomes expiredEventId.
     */
    public final EventRecord withTimeoutState(Long triggerId, Long timeoutId, Boolean expiredId) {
        // Only null or true survive as the active flag; Boolean.FALSE becomes null.
        Boolean activeBoolean = (expiredId == null || expiredId) ? expiredId : null;
        return new EventRecord(this.appId, this.name, this.creationTimestamp, this.activeTimestamp,
                this.lastEventTimestamp, this.triggeredTimestamp, this.timeToLive, this.triggerEventId, triggerId,
                timeoutId, activeBoolean);
    }

    /**
     * Arguments map by position, not by parameter name: the sixth is stored in triggeredTimestamp
     * and the seventh in timeToLive.
     */
    public EventRecord(String appId, String name, long creationTimestamp, long activeTimestamp, long lastEventTimestamp, long expiredTimestamp, long triggeredTimestamp, Long triggerId, Long timeoutId, Long expiredId, Boolean activeFlag) {
        Checks.requireNotEmpty(appId);
        Checks.requireNotEmpty(name);
        // The creation, active and last-event times and the seventh argument (stored as
        // timeToLive) are checked as non-negative; the sixth argument is stored without a check.
        Checks.requireArgument(creationTimestamp >= 0);
        Checks.requireArgument(activeTimestamp >= 0);
        Checks.requireArgument(lastEventTimestamp >= 0);
        Checks.requireArgument(triggeredTimestamp >= 0);
        this.appId = appId;
        this.name = name;
        this.creationTimestamp = creationTimestamp;
        this.activeTimestamp = activeTimestamp;
        this.lastEventTimestamp = lastEventTimestamp;
        this.triggeredTimestamp = expiredTimestamp;
        this.timeToLive = triggeredTimestamp;
        this.triggerEventId = triggerId;
        this.timeoutEventId = timeoutId;
        this.expiredEventId = expiredId;
        this.active = activeFlag;
    }
}
