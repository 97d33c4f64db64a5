package app.measurement;

import android.app.job.JobParameters;
import android.content.Intent;

/** Hooks for bridging a job service wrapper to actual class. */
public interface JobCallback {

    /**
     * @param jobParameters for the job
     */
    void onStartJob(JobParameters jobParameters);

    /**
     * @param jobId for the job
     */
    boolean stopJob(int jobId);

    /**
     * Handles intent that causes service to start.
     *
     * @param intent to handle
     */
    void handleIntent(Intent intent);
}
