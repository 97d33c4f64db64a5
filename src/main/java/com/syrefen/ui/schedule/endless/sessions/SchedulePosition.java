/*
 * Immutable value holding a position, an offset and a time, compared and hashed on all three
 * fields so that equal values hash alike.
 */
package com.syrefen.ui.schedule.endless.sessions;

import strings.StringUtils;

public final class SchedulePosition {
    public final int offset;
    public final int position;
    public final long time;

    /**
     * Arguments come as position, offset, time, which is not the order the fields are declared in.
     */
    public SchedulePosition(int position, int offset, long time) {
        this.position = position;
        this.offset = offset;
        this.time = time;
    }

    @Override
    public final int hashCode() {
        long time = this.time;
        // Folds the long time to an int by XOR of its high and low halves, as Long.hashCode does;
        // e.g. position 2, offset 5, time 0 gives (2*31+5)*31+0 = 2077.
        return (((this.position * 31) + this.offset) * 31) + ((int) (time ^ (time >>> 32)));
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("SchedulePosition(position=").append(this.position).append(", offset=").append(this.offset)
                .append(", time="), this.time, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SchedulePosition)) {
            return false;
        }
        SchedulePosition schedulePosition = (SchedulePosition) obj;
        if (this.position != schedulePosition.position) {
            return false;
        }
        if (this.offset != schedulePosition.offset) {
            return false;
        }
        return this.time == schedulePosition.time;
    }
}
