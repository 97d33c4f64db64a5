package com.syrefen.service.update.reader;

import com.syrefen.api.content.entities.ProfileFieldGroup;

import java.util.List;

/**
 * The attendees' profile model (ProfileModel.json: field groups with their fields) as read for the
 * event's content locale; ContentWriteOperation stores it in the profiles database.
 */
public interface FeedReadResult extends ReadResult {
    List<ProfileFieldGroup> getModel();
}
