/*
 * An immutable pair of a task id and a submission id, with value equality, hashing and a readable
 * text form.
 */
package com.syrefen.tasks.feedback;

public final class FeedbackParams {
    public final long taskId;
    public final long submissionId;

    public FeedbackParams(long j, long j2) {
        this.taskId = j;
        this.submissionId = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackParams)) {
            return false;
        }
        FeedbackParams feedbackParams = (FeedbackParams) obj;
        // Both ids must match. Swapped values, such as (1, 2) against (2, 1), are not equal.
        return this.taskId == feedbackParams.taskId && this.submissionId == feedbackParams.submissionId;
    }

    @Override
    public final int hashCode() {
        long j = this.taskId;
        long j2 = this.submissionId;
        // Each long is folded to an int by xoring its high and low 32 bits, then the two are
        // combined as a*31+b. For taskId 1 and submissionId 2 the hash is 1*31+2 = 33.
        return (((int) (j ^ (j >>> 32))) * 31) + ((int) (j2 ^ (j2 >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Params(taskId=");
        sb.append(this.taskId);
        sb.append(", submissionId=");
        return sb.append(this.submissionId).append(")").toString();
    }
}
