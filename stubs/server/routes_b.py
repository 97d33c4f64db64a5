# Routes of the server stand-in (run in server.py's namespace): the event's dashboard
# (blocks, rating, tracks) from the data's "dashboards", favourites of the signed-in attendee,
# SCORM package states, course poll links, the attendees' app activity ("activities") and the
# event components of the event settings ("eventComponents"). The event is the one whose X-API-Token is sent.
# An organiser's publishing of an event to an installation's list (the nil id's: every installation's), the
# installations that have called and the change of the rating are at the end.
# The content files of data_b.json's "eventContent" join the data's "content" of their event (event 102's
# settings: its profile component signs in by login; event 104, which an organiser publishes, has a QR
# component and the Courses, Quest, Poll, MyTeam and Administration ones), its "eventProfiles" the data's "profiles".


_b_state_init = State.__init__


def b_state_init(self, *args, **kwargs):
    _b_state_init(self, *args, **kwargs)
    for event_id, files in self.data.get("eventContent", {}).items():
        self.data["content"].setdefault(event_id, {}).update(files)
    self.data["profiles"] += self.data.get("eventProfiles", [])


State.__init__ = b_state_init


def b_dashboard_of(st, req):
    event = st.event_by_token(req.token)
    return st.data.get("dashboards", {}).get(str(event["id"]), {})


def b_dashboard(st, req):
    return b_dashboard_of(st, req).get("blocks", [])


def b_dashboard_rating(st, req):
    return b_dashboard_of(st, req).get("rating", {})


def b_dashboard_tracks(st, req):
    return b_dashboard_of(st, req).get("tracks", [])


def b_favorites(st, req, event_id):
    after = (req.query.get("updatedAfter") or [""])[0][:19]
    user = me(st, req)
    items = [f for f in user.get("favorites", []) if f.get("eventId") == int(event_id)]
    return {"create": [f for f in items if not f.get("deleted") and f.get("updatedAt", "")[:19] >= after],
            "delete": [f for f in items if f.get("deleted") and f.get("updatedAt", "")[:19] >= after]}


def b_scorm_key(req, scorm_id):
    track = (req.query.get("trackId") or [""])[0]
    return scorm_id + ("/" + track if track else "")


def b_get_scorm_state(st, req, scorm_id):
    return me(st, req).get("scormStates", {}).get(b_scorm_key(req, scorm_id), {})


def b_set_scorm_state(st, req, scorm_id):
    me(st, req).setdefault("scormStates", {})[b_scorm_key(req, scorm_id)] = req.body
    return req.body


def b_poll_link(st, req, content_id):
    """The web page of the poll that a course stage names (an unknown poll is not found)."""
    poll = find_poll(st, content_id)
    return {"link": f"https://content.example/content/{poll['eventId']}/polls/{poll['id']}"}


def b_activity(st, req):
    event = st.event_by_token(req.token)
    st.data.setdefault("activities", []).append(
        {"eventId": event["id"], "activityType": req.body["activityType"], "time": now_iso()})
    return None


def b_event_settings(st, req, event_id, locale):
    """The event's settings file with the components of the data's "eventComponents" added."""
    settings = dict(content(st, req, event_id, f"event-settings/{locale}/EventSettings.json"))
    settings["components"] = settings.get("components", []) + st.data.get("eventComponents", {}).get(event_id, [])
    return settings


ROUTES.insert(0, ("GET", r"content/([^/]+)/event-settings/([^/]+)/EventSettings\.json", b_event_settings))
ROUTES += [
    ("GET", r"dashboard", b_dashboard),
    ("GET", r"dashboard/rating", b_dashboard_rating),
    ("GET", r"dashboard/tracks", b_dashboard_tracks),
    ("GET", r"events/(\d+)/favorites", b_favorites),
    ("GET", r"scorm/(\d+)/state", b_get_scorm_state),
    ("PUT", r"scorm/(\d+)/state", b_set_scorm_state),
    ("GET", r"courses/content/(\d+)/poll-link", b_poll_link),
    ("POST", r"metrics/activity", b_activity),
]


def b_publish_event(st, req, install_id):
    """The organiser's side: the event of the body joins the server's events and the installation's list."""
    event = dict(req.body)
    st.data["events"].append(event)
    st.data["installations"].setdefault(install_id, {"events": []})["events"].append(event["id"])
    return public_event(event)


def b_installations(st, req):
    """The organiser's side: the installations that have called the server (by their X-Installation-Id)."""
    return [i for i in st.data["installations"] if i != ALL_INSTALLATIONS]


ROUTES += [("POST", r"installations/([^/]+)/events", b_publish_event), ("GET", r"installations", b_installations)]


def b_set_rating(st, req, event_id):
    """The organiser's side: the score and position that the event's dashboard rating shows."""
    rating = st.data.setdefault("dashboards", {}).setdefault(str(event_id), {}).setdefault("rating", {})
    rating.update(req.body)
    return rating


ROUTES += [("PUT", r"events/(\d+)/dashboard/rating", b_set_rating)]
