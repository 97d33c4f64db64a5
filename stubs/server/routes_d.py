# The favourites that profiles keep on the server (the favourites' pull sync reads them through
# GET events/{id}/favorites). data_d.json's "profileFavoritesD" lists them per event and attendee;
# they join their profiles when the state is made.

_d_state_init = State.__init__


def _d_state_init_with_favorites(self, *args, **kwargs):
    _d_state_init(self, *args, **kwargs)
    for entry in self.data.get("profileFavoritesD", []):
        profile = self.profile_by_attendee(self.event_by_id(entry["eventId"]), entry["attendeeId"])
        if profile is not None:
            profile.setdefault("favorites", []).extend(entry["favorites"])
    self.save()


State.__init__ = _d_state_init_with_favorites


# The schedules whose tags filter the organiser enabled ("scheduleFiltersD" of data_d.json: the
# component uuids per event) carry settings.filterEnabled in the event's settings.

_d_state_init_favorites = State.__init__


def _d_state_init_with_filters(self, *args, **kwargs):
    _d_state_init_favorites(self, *args, **kwargs)
    for event_id, uuids in self.data.get("scheduleFiltersD", {}).items():
        for component in self.data.get("eventComponents", {}).get(event_id, []):
            if component["uuid"] in uuids:
                component.setdefault("settings", {})["filterEnabled"] = True


State.__init__ = _d_state_init_with_filters


# The questions of a session ("sessionQuestionsD" of data_d.json), read by anyone of the event
# whose X-API-Token is sent and asked by a signed-in attendee. An anonymous question hides its
# asker; the asker may delete their own.

def d_user(st, req):
    for token in ((req.headers.get("Authorization") or "").split(" ")[-1], req.token):
        for session in st.data["sessions"]:
            if token and session["token"] == token:
                return session
    return None


def d_questions(st, req, session_id):
    event = st.event_by_token(req.token)
    user = d_user(st, req)
    mine = user["attendeeId"] if user else None
    return [{"id": q["id"], "message": q["message"], "date": q["date"], "anonymous": q["anonymous"],
             "attendeeId": None if q["anonymous"] else q["attendeeId"], "canDelete": q["attendeeId"] == mine,
             "replyTo": q.get("replyTo")}
            for q in st.data.get("sessionQuestionsD", [])
            if q["eventId"] == event["id"] and q["sessionId"] == int(session_id)]


def d_ask(st, req):
    user = d_user(st, req)
    if user is None:
        raise ApiError(401, {"status": "unauthorized"})
    body = req.body or {}
    if not str(body.get("message", "")).strip():
        raise ApiError(400, {"error": "message is required"})
    questions = st.data.setdefault("sessionQuestionsD", [])
    questions.append({"id": max([q["id"] for q in questions] + [0]) + 1, "eventId": user["eventId"],
                      "sessionId": int(body["sessionId"]), "attendeeId": user["attendeeId"],
                      "message": body["message"], "anonymous": bool(body.get("anonymous")),
                      "replyTo": body.get("replyTo"), "date": now_iso()})
    return {"status": "Success"}


def d_delete_question(st, req, question_id):
    user = d_user(st, req)
    questions = st.data.get("sessionQuestionsD", [])
    question = next((q for q in questions if q["id"] == int(question_id)), None)
    if question is None:
        raise ApiError(404, {"error": "no such question"})
    if user is None or question["attendeeId"] != user["attendeeId"]:
        raise ApiError(403, {"error": "not your question"})
    questions.remove(question)
    return {}


def d_report_question(st, req, question_id):
    if d_user(st, req) is None:
        raise ApiError(401, {"status": "unauthorized"})
    st.data.setdefault("reportedQuestionsD", []).append(int(question_id))
    return {}


ROUTES += [
    ("GET", r"sessions/(\d+)/questions", d_questions),
    ("POST", r"questions", d_ask),
    ("DELETE", r"questions/(\d+)", d_delete_question),
    ("POST", r"questions/(\d+)/report", d_report_question),
]


# The sessions data_d.json's "scheduleSessionsD" adds to an event's schedule file (a session with a
# description, links and files, the one the stand-in's polls name), served with the rest of it.

_d_content = content


def content(st, req, event_id, path):
    files = _d_content(st, req, event_id, path)
    added = st.data.get("scheduleSessionsD", {}).get(str(event_id), [])
    if path.startswith("schedule/") and path.endswith("/Schedule.json") and added:
        files = dict(files, sessions=files.get("sessions", []) + added)
    return files
