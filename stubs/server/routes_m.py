# Notifications and background services: routes of the stand-in server, run in
# server.py's namespace (State, ApiError, ROUTES).

import calendar
import gzip


def confirm_notification(st, req):
    """POST notifications/confirm: the app confirms that a push reached the device of a profile of
    the event (the profile's id is its attendee id here)."""
    body = req.body or {}
    for key in ("eventId", "profileId", "id"):
        if body.get(key) is None:
            raise ApiError(400, {"error": "%s is required" % key})
    if st.profile_by_attendee(st.event_by_id(body["eventId"]), body["profileId"]) is None:
        raise ApiError(404, {"error": "no profile %s in event %s" % (body["profileId"], body["eventId"])})
    st.data.setdefault("notification_confirmations", []).append(
        {"eventId": body["eventId"], "profileId": body["profileId"], "id": body["id"]})
    return None


def confirmations(st, req):
    """GET notifications/confirmations: what the app confirmed, for the tests."""
    return st.data.get("notification_confirmations", [])


ROUTES += [
    ("POST", r"notifications/confirm", confirm_notification),
    ("GET", r"notifications/confirmations", confirmations),
]


def questions_count(st, req):
    """GET questions/count: the number of questions per session of the token's event (routes_d.py's
    "sessionQuestionsD"), with the date of the newest one; no items when none is newer than the
    updatedDate query."""
    event = st.event_by_token(req.token)
    questions = [q for q in st.data.get("sessionQuestionsD", []) if q["eventId"] == event["id"]]
    newest = max([q["date"] for q in questions] + ["1970-01-01T00:00:00.000Z"])
    if newest[:19] <= since(req):
        return {"updateDate": newest, "items": []}
    counts = {}
    for q in questions:
        counts[q["sessionId"]] = counts.get(q["sessionId"], 0) + 1
    return {"updateDate": newest, "items": [{"sessionId": s, "amount": n} for s, n in sorted(counts.items())]}


ROUTES += [
    ("GET", r"questions/count", questions_count),
]


def m_schedule(st, req, event_id, locale):
    """The event's schedule file with the advertisements of data_m.json's "scheduleAdvertisements"
    (the content update writes them with the schedule)."""
    schedule = dict(content(st, req, event_id, f"schedule/{locale}/Schedule.json"))
    schedule["advertisements"] = schedule.get("advertisements", []) + st.data.get("scheduleAdvertisements", {}).get(event_id, [])
    return schedule


ROUTES.insert(0, ("GET", r"content/([^/]+)/schedule/([^/]+)/Schedule\.json", m_schedule))


def set_supported_version(st, req, platform):
    """PUT config/supported-versions/{platform} (organiser): the oldest app version the API still
    supports on that platform ({"version": "2.0.0"}); GET config gives it to the apps."""
    version = (req.body or {}).get("version")
    if not version:
        raise ApiError(400, {"error": "version is required"})
    st.data["config"]["supportedVersions"][platform] = version
    return st.data["config"]


ROUTES += [
    ("PUT", r"config/supported-versions/([a-z]+)", set_supported_version),
]


def publish_content(st, req, event_id):
    """POST events/{id}/content/publish (organiser): publishes the event's content as it stands
    (the components and files changed meanwhile) under a new version: the dataVersion of its
    EventInfo.json in each locale becomes the time of publishing, a second after the last at least."""
    st.event_by_id(event_id)
    infos = [f for p, f in st.data["content"].get(event_id, {}).items() if p.endswith("/EventInfo.json")]
    for info in infos:
        last = calendar.timegm(time.strptime(info.get("dataVersion", "1970-01-01T00:00:00")[:19], "%Y-%m-%dT%H:%M:%S"))
        info["dataVersion"] = time.strftime("%Y-%m-%dT%H:%M:%S.000Z", time.gmtime(max(time.time(), last + 1)))
    return infos


ROUTES += [
    ("POST", r"events/(\d+)/content/publish", publish_content),
]


def crash_report(st, req, project):
    """POST api/<project>/envelope/: a crash reporter's envelope as Sentry sends it (gzip, a JSON
    header line, then each item's header line and payload); the key it was sent with and its items
    are kept in "crashReports"."""
    data = gzip.decompress(req.raw) if req.headers.get("Content-Encoding") == "gzip" else req.raw
    head, _, rest = data.partition(b"\n")
    items = []
    while rest.strip():
        line, _, rest = rest.partition(b"\n")
        item = json.loads(line)
        if "length" in item:
            payload, rest = rest[:item["length"]], rest[item["length"] + 1:]
        else:
            payload, _, rest = rest.partition(b"\n")
        items.append({"type": item.get("type"), "payload": json.loads(payload) if item.get("type") in ("event", "session") else None})
    key = re.search(r"sentry_key=([^,\s]+)", req.headers.get("X-Sentry-Auth") or "")
    st.data.setdefault("crashReports", []).append({"project": project, "key": key and key.group(1), "items": items})
    return {"id": json.loads(head).get("event_id")}


ROUTES += [
    ("POST", r"api/([^/]+)/envelope", crash_report),
]
