/*
 * Holds the feedback screen's parameters, the tasks API, an attachment downloader and an events
 * flow. The constructor only stores its arguments, and the class defines no further behaviour.
 */
package com.syrefen.tasks.feedback;

import androidx.lifecycle.l0_2;

import com.syrefen.tasks.TasksApi;
import com.syrefen.tasks.details.AttachmentDownloader;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.j;

public final class FeedbackViewModel extends l0_2 {
    public final TasksApi api;
    /**
     * Created per instance at construction, so each view model has its own events flow.
     */
    public final MutableSharedFlow events = j.b(0, 0, null, 7);
    public final FeedbackParams params;
    public final AttachmentDownloader repository;

    public FeedbackViewModel(FeedbackParams feedbackParams, TasksApi eventApi, AttachmentDownloader attachmentDownloader) {
        this.params = feedbackParams;
        this.api = eventApi;
        this.repository = attachmentDownloader;
    }
}
