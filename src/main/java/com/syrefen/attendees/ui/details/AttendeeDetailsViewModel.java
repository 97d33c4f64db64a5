/*
 * Holds the state of an attendee details screen: the upstream source, the model and router it is
 * given, two coroutine scopes of its own and a shared flow for favorite changes. Both scopes and
 * the shared flow are created anew for each instance in the constructor.
 */
package com.syrefen.attendees.ui.details;

import com.syrefen.AppUtilsKt;
import com.syrefen.attendees.data.AttendeeHeaderData;

import flow.o_2;

import kotlinx.coroutines.flow.MutableSharedFlow;

import kotlinx.coroutines.CoroutineScope;

public final class AttendeeDetailsViewModel implements AttendeeDetailsActions
{
    public final o_2 upstream;

    public final AttendeeDetailsModel navigator;

    public final DetailsRouterKoin tracker;

    public final MutableSharedFlow favoriteChanges;

    public final CoroutineScope showEvents;

    public final CoroutineScope openEvents;

    /**
     * attendee and state have no initializer, so they stay null until assigned, and readers must
     * allow for that.
     */
    public AttendeeHeaderData attendee;

    public AttendeeDetailsView state;

    /**
     * Whether the attendee shown is the signed-in user's own profile; false until the profile emits.
     */
    public boolean isOwnProfile;

    public AttendeeDetailsViewModel(o_2 upstream, AttendeeDetailsModel resources, DetailsRouterKoin tracker)
    {
        this.upstream = upstream;
        this.navigator = resources;
        this.tracker = tracker;
        showEvents = AppUtilsKt.createIoScope();
        openEvents = AppUtilsKt.createIoScope();
        favoriteChanges = kotlinx.coroutines.flow.j.b(1, 0, null, 6);
    }
}
