/*
 * Holds the views of a speakers row: a single-speaker part (thumbnail, name, company) and a group
 * part (icon and text). bind looks up all five under root and throws when any is absent, so the
 * layout must contain both parts.
 */
package com.syrefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * The views of session_report_speakers: one speaker's thumbnail, name and company, or the group
 * icon and the joined names of several speakers.
 */
public final class SessionReportSpeakersBinding implements ViewBinding {

    public final View root;

    public final ImageView thumbnail;

    public final TextView name;

    public final TextView company;

    public final ImageView groupIcon;

    public final TextView groupText;

    public SessionReportSpeakersBinding(
        final View root,
        final ImageView thumbnail,
        final TextView name,
        final TextView company,
        final ImageView groupIcon,
        final TextView groupText
    ) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.name = name;
        this.company = company;
        this.groupIcon = groupIcon;
        this.groupText = groupText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SessionReportSpeakersBinding bind(final View root) {
        final ImageView thumbnail = root.findViewById(R.id.speakers_thumbnail);
        final TextView name = root.findViewById(R.id.speakers_name);
        final TextView company = root.findViewById(R.id.speakers_company);
        final ImageView groupIcon = root.findViewById(R.id.speakers_group_icon);
        final TextView groupText = root.findViewById(R.id.speakers_group_text);
        // The nested conditional reports only the first missing id, checked in field order. For
        // example, a layout lacking both company and group text fails naming speakers_company. A
        // result of 0 means every view was found.
        final int missingId = thumbnail == null ? R.id.speakers_thumbnail : name == null ? R.id.speakers_name
            : company == null ? R.id.speakers_company : groupIcon == null ? R.id.speakers_group_icon
            : groupText == null ? R.id.speakers_group_text : 0;
        if (missingId != 0) {
            // getResourceName turns the numeric id into its full package:type/entry name, so the
            // message names the view rather than a number.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
        }
        return new SessionReportSpeakersBinding(root, thumbnail, name, company, groupIcon, groupText);
    }
}
