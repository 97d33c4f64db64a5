# Part EF (attendees, QR, meetings): routes of the stand-in server, run in server.py's namespace
# (State, ApiError, ROUTES). The meeting-time picker asks for the unavailable and scheduled times of
# an attendee of the signed-in user's event (projectId: the user's own or the other attendee's id);
# these handlers take the place of server.py's, which answer for the signed-in user only.
# Unavailable times come from the data's "meetingUnavailable" (attendee id -> intervals).
# The attendees' pages list the event's (X-API-Token) visible profiles and the installation's other
# attendees of that event from the data's "eventAttendees" (event id -> items), by last name.
# One attendee's details (server.py's handler answers for profiles only) come from either, with the
# contact fields (e-mail, phone, city) that the attendee's profile holds.


def attendee_of_query(st, req):
    user = me(st, req)
    attendee_id = int(req.query.get("projectId", [user["attendeeId"]])[0])
    if st.profile_by_attendee(st.event_by_id(user["eventId"]), attendee_id) is None:
        raise ApiError(404, {"status": "notFound"})
    return user, attendee_id


def attendee_unavailable_intervals(st, req):
    _, attendee_id = attendee_of_query(st, req)
    return st.data.get("meetingUnavailable", {}).get(str(attendee_id), [])


def attendee_scheduled_intervals(st, req):
    user, attendee_id = attendee_of_query(st, req)
    days = {}
    for meeting in st.data.setdefault("meetings", []):
        if attendee_id in (meeting["from"], meeting["to"]) and meeting.get("startTime") and meeting["status"] != "Canceled":
            partner = meeting["to"] if meeting["from"] == attendee_id else meeting["from"]
            days.setdefault(meeting["startTime"][:10], []).append({"meetingPartnerId": partner, "startTime": meeting["startTime"]})
    return [{"day": day + "T00:00:00.000Z", "meetings": items} for day, items in sorted(days.items())]


def attendees_page(st, req, locale):
    event = st.event_by_token(req.token)
    items = [attendee_item(p) for p in st.profiles_of(event) if not p.get("hidden")]
    items += st.data.get("eventAttendees", {}).get(str(event["id"]), [])
    query = (req.query.get("query", [""])[0] or "").strip().lower()
    fields = ("firstName", "lastName", "company", "position")
    items = [i for i in items if i.get("locale", locale) == locale
             and (not query or any(query in str(i.get(f) or "").lower() for f in fields))]
    items.sort(key=lambda i: (str(i.get("lastName") or "").lower(), str(i.get("firstName") or "").lower(), i["id"]))
    page = max(1, int(req.query.get("page", ["1"])[0]))
    size = max(1, int(req.query.get("perPage", ["20"])[0]))
    pages = max(1, -(-len(items) // size))
    return {"context": {"page": page, "size": size, "pages": pages, "totalRows": len(items)},
            "items": items[(page - 1) * size:page * size]}


def attendee_details(st, req, event_id, attendee_id):
    event = st.event_by_id(event_id)
    profile = st.profile_by_attendee(event, int(attendee_id))
    if profile is not None and not profile.get("hidden"):
        item = attendee_item(profile)
        item["fields"] = [{"id": f, "type": f, "value": profile[f]} for f in ("email", "phone", "city") if profile.get(f)]
        item["role"] = "Speaker" if profile.get("role") == "speaker" else "Attendee"
        photo = st.data.get("attendeePhotos", {}).get(str(event["id"]), {}).get(attendee_id)
        if photo:
            item["image"] = item["originalImage"] = photo
        return item
    for item in st.data.get("eventAttendees", {}).get(str(event["id"]), []):
        if item["id"] == int(attendee_id):
            return item
    raise ApiError(404, {"status": "notFound"})


def attendee_photo(st, req, event_id, attendee_id):
    # The photo of an attendee of data_ef.json's "attendeePhotos": a PNG of one plain colour (routes_l.py's l_png).
    if attendee_id not in st.data.get("attendeePhotos", {}).get(event_id, {}):
        raise ApiError(404, {"status": "notFound"})
    return LImage(l_png(64, 64, (0x88, 0x99, 0xAA)).decode("latin-1"))


ROUTES.insert(0, ("GET", r"content/([^/]+)/attendees/(\d+)\.png", attendee_photo))
ROUTES[:] = [r for r in ROUTES if r[1] not in (r"meetings/intervals/scheduled", r"meetings/intervals/unavailable", r"events/([^/]+)/attendees/(\d+)")] + [
    ("GET", r"meetings/intervals/scheduled", attendee_scheduled_intervals),
    ("GET", r"meetings/intervals/unavailable", attendee_unavailable_intervals),
    ("GET", r"attendees/([^/]+)", attendees_page),
    ("GET", r"events/([^/]+)/attendees/(\d+)", attendee_details),
]
