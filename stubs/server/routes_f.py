# Part F (meetings): routes of the stand-in server, run in server.py's namespace (State, ApiError, ROUTES
# and server.py's meeting handlers). A meeting that needs a confirmation waits for one side ("awaiting",
# at first the attendee invited): that side confirms it by sending its time and place unchanged; either
# side that sends another time or place leaves it waiting for the other side. These take the place of
# server.py's meeting_view and coordinate_meeting, which let only the attendee invited confirm and
# confirmed whatever time or place that attendee sent.


def awaiting(meeting):
    return meeting.get("awaiting", meeting["to"])


def meeting_view(meeting, user):
    partner = meeting["to"] if meeting["from"] == user["attendeeId"] else meeting["from"]
    status = meeting["status"]
    if status == "NeedConfirmation" and awaiting(meeting) != user["attendeeId"]:
        status = "WaitConfirmation"
    return {"id": meeting["id"], "attendeeId": partner, "status": status, "subject": meeting.get("subject"),
            "startTime": meeting.get("startTime"), "statusUpdateDateUtc": meeting["updated"],
            "placeInfo": meeting.get("place")}


def coordinate_meeting(st, req):
    user, meeting = find_meeting(st, req, req.body["meetingId"])
    start = req.body["startDateTime"]
    if is_past(start):
        raise ApiError(400, {"errorId": "allAvailableTimeIsPassed", "action": "coordinate"})
    chosen = req.body["placeInfo"].get("id")
    for other in st.data["meetings"]:
        if other is not meeting and other["status"] != "Canceled" and other.get("startTime") == start \
                and chosen is not None and other.get("place", {}).get("id") == chosen:
            raise ApiError(409, {"errorId": "chosenPlaceIsBooked", "action": "coordinate"})
    new_place = place(st, req.body["placeInfo"])
    partner = meeting["to"] if meeting["from"] == user["attendeeId"] else meeting["from"]
    unchanged = (meeting.get("startTime") or "")[:19] == start[:19] and meeting.get("place") == new_place
    waits_for_user = meeting["status"] == "Confirmed" or \
        meeting["status"] == "NeedConfirmation" and awaiting(meeting) == user["attendeeId"]
    if unchanged and waits_for_user:
        meeting.update(status="Confirmed")
    else:
        meeting.update(status="NeedConfirmation", awaiting=partner)
    meeting.update(place=new_place, startTime=start, updated=now_iso())
    view = meeting_view(meeting, user)
    return {"id": view["id"], "status": view["status"], "placeInfo": view["placeInfo"], "statusUpdateDateUtc": view["statusUpdateDateUtc"]}


ROUTES[:] = [r for r in ROUTES if r[1] != r"meetings/coordinate"] + [
    ("POST", r"meetings/coordinate", coordinate_meeting),
]
