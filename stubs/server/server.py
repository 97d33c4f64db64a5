#!/usr/bin/env python3
"""Stand-in for the app's servers (not the real service): the mobile REST API that app.api.MobileApi,
impl.FullService and app.api.content.EventContentApi call, served on 127.0.0.1 for the app under
Robolectric and for the tests. Python 3 standard library only.

    python3 stubs/server/server.py PORT [--data FILE] [--state FILE]

PORT may also come from the environment (SYREFEN_PORT). The state (installations, events, event
content per event and locale, profiles, PIN and one-time codes, sessions, sent messages) is read
from the data file (default: data.json beside this file). Codes and sessions that requests create
live in memory and, with --state FILE, are written to FILE after each change (the data file itself
is never written). A code that is "sent" is logged to stderr and kept in the state's "outbox".

The app reaches it through the Java system property syrefen.server (e.g. http://127.0.0.1:PORT),
which replaces the placeholder hosts (*.example) of the code. Content URLs of events
(https://content.example/content/<eventId>/) are served under /content/.

Routes are listed in ROUTES: (method, path pattern, handler). The chat server (DDP over WebSocket)
is to be added to this same server as more routes and an upgrade in Handler.
"""
import json
import os
import random
import re
import secrets
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
CODE_TTL = 300  # seconds a PIN or one-time code stays valid


class ApiError(Exception):
    def __init__(self, code, body):
        super().__init__(body)
        self.code = code
        self.body = body


class State:
    """The server's data: what the data file holds plus what requests add."""

    def __init__(self, data_file, state_file=None):
        with open(data_file, encoding="utf-8") as f:
            self.data = json.load(f)
        for key in ("pins", "otps", "sessions", "outbox"):
            self.data.setdefault(key, [])
        self.state_file = state_file
        self.lock = threading.RLock()
        self.save()

    def save(self):
        if self.state_file:
            tmp = self.state_file + ".tmp"
            with open(tmp, "w", encoding="utf-8") as f:
                json.dump(self.data, f, ensure_ascii=False, indent=1)
            os.replace(tmp, self.state_file)

    # -- lookups --

    def event_by_token(self, token):
        for event in self.data["events"]:
            if token and event.get("token") == token:
                return event
        raise ApiError(401, {"status": "invalidToken"})

    def event_by_id(self, event_id):
        for event in self.data["events"]:
            if str(event.get("id")) == str(event_id):
                return event
        raise ApiError(404, {"status": "notFound"})

    def profiles_of(self, event):
        return [p for p in self.data["profiles"] if p["eventId"] == event["id"]]

    def profile_by_contact(self, event, login):
        login = login.strip().lower()
        for p in self.profiles_of(event):
            if login in (str(p.get("email", "")).lower(), str(p.get("phone", "")).lower()):
                return p
        return None

    def profile_by_attendee(self, event, attendee_id):
        for p in self.profiles_of(event):
            if p["attendeeId"] == attendee_id:
                return p
        return None

    def session(self, authorization):
        token = (authorization or "").split(" ")[-1]
        for s in self.data["sessions"]:
            if token and s["token"] == token:
                return s
        raise ApiError(401, {"status": "unauthorized"})

    # -- changes --

    def send(self, contact_type, contact, text):
        self.data["outbox"].append({"type": contact_type, "to": contact, "text": text, "time": time.time()})
        print(f"[stand-in] to {contact}: {text}", file=sys.stderr, flush=True)

    def new_session(self, profile):
        token = secrets.token_hex(16)
        self.data["sessions"].append({"token": token, "eventId": profile["eventId"], "attendeeId": profile["attendeeId"]})
        return token


def contact_of(profile):
    if profile.get("email"):
        return {"type": "Email", "value": profile["email"]}
    if profile.get("phone"):
        return {"type": "Phone", "value": profile["phone"]}
    return None


def public_event(event):
    return {k: v for k, v in event.items() if k not in ("token", "storage")}


def attendee_item(profile):
    keys = ("eventId", "locale", "firstName", "lastName", "company", "position", "thumbnail", "hidden")
    item = {k: profile[k] for k in keys if k in profile}
    item["id"] = profile["attendeeId"]
    return item


# -- app config, events and content --

def config(st, req):
    return st.data["config"]


def install_events(st, req, install_id):
    installation = st.data["installations"].get(install_id)
    if installation is None:
        return {"events": []}
    events = [public_event(st.event_by_id(i)) for i in installation["events"]]
    return {"events": events}


def event_storage(st, req, event_id):
    return st.event_by_id(event_id)["storage"]


def content(st, req, event_id, path):
    files = st.data["content"].get(str(event_id), {})
    if path not in files:
        raise ApiError(404, {"status": "notFound"})
    return files[path]


# -- auth: PIN --

def make_pin(st, event, profile):
    contact = contact_of(profile)
    if contact is None:
        return {"status": "no_contact"}
    if profile.get("deleted"):
        return {"status": "deleted"}
    pin = "%06d" % random.randint(0, 999999)
    st.data["pins"].append({"eventId": event["id"], "attendeeId": profile["attendeeId"], "pin": pin,
                            "expires": time.time() + CODE_TTL})
    st.send(contact["type"], contact["value"], f"Your PIN: {pin}")
    return {"status": "success", "contact": contact}


def send_pin(st, req):
    event = st.event_by_token(req.token)
    profile = st.profile_by_contact(event, req.body["login"])
    if profile is None:
        raise ApiError(404, {"status": "notFound"})
    return make_pin(st, event, profile)


def send_pin_by_attendee(st, req):
    event = st.event_by_token(req.token)
    profile = st.profile_by_attendee(event, req.body["attendeeId"])
    if profile is None:
        raise ApiError(404, {"status": "notFound"})
    return make_pin(st, event, profile)


def login_by_pin(st, req):
    event = st.event_by_token(req.token)
    pin = str(req.body["pin"]).strip()
    for record in st.data["pins"]:
        if record["eventId"] == event["id"] and record["pin"] == pin and record["expires"] > time.time():
            st.data["pins"].remove(record)
            profile = st.profile_by_attendee(event, record["attendeeId"])
            if profile.get("premoderation"):
                return {"status": "premoderation"}
            return {"status": "success", "attendeeId": profile["attendeeId"],
                    "token": {"accessToken": st.new_session(profile)}}
    raise ApiError(401, {"status": "invalidPin"})


def login(st, req):
    event = st.event_by_token(req.token)
    profile = st.profile_by_contact(event, req.body["login"])
    if profile is None or profile.get("password") != req.body["password"]:
        raise ApiError(401, {"status": "invalidCredentials"})
    return {"status": "success", "attendeeId": profile["attendeeId"], "token": {"accessToken": st.new_session(profile)}}


def quickstart_profile_record(st, token):
    for p in st.data["profiles"]:
        if token and p.get("quickstartToken") == token:
            return p
    raise ApiError(404, {"status": "notFound"})


def quickstart_auth(st, req, token):
    profile = quickstart_profile_record(st, token)
    return {"status": "success", "attendeeId": profile["attendeeId"], "token": {"accessToken": st.new_session(profile)}}


def quickstart_profile(st, req, token):
    profile = quickstart_profile_record(st, token)
    return {k: profile[k] for k in ("firstName", "lastName", "thumbnail", "company", "position") if k in profile}


def confirm_auth(st, req, token):
    st.session(token)
    return None


def search_profiles(st, req):
    event = st.event_by_token(req.token)
    last_name = req.query.get("lastName", [""])[0].strip().lower()
    items = []
    for p in st.profiles_of(event):
        if last_name and str(p.get("lastName", "")).lower() == last_name:
            item = {k: p[k] for k in ("attendeeId", "firstName", "lastName", "thumbnail") if k in p}
            contact = contact_of(p)
            if contact:
                item["contact"] = contact
            items.append(item)
    return {"items": items}


# -- auth: one-time codes --

def send_otp(st, req):
    event = st.event_by_token(req.token)
    if "email" in req.body:
        contact_type, contact = "Email", req.body["email"]
    else:
        contact_type, contact = "Phone", req.body["phone"]
    if st.profile_by_contact(event, contact) is not None:
        return {"status": "userExists"}
    otp = "%04d" % random.randint(0, 9999)
    verification_token = secrets.token_hex(12)
    st.data["otps"].append({"eventId": event["id"], "contactType": contact_type, "contact": contact, "otp": otp,
                            "verificationToken": verification_token, "expires": time.time() + CODE_TTL,
                            "verified": False})
    st.send(contact_type, contact, f"Your code: {otp}")
    return {"status": "success", "verificationToken": verification_token}


def otp_record(st, verification_token):
    for record in st.data["otps"]:
        if record["verificationToken"] == verification_token:
            return record
    return None


def verify_otp(st, req):
    record = otp_record(st, req.body["verificationToken"])
    if record is None:
        raise ApiError(400, {"status": "invalidVerificationToken"})
    if record["expires"] < time.time():
        raise ApiError(400, {"status": "otpExpired"})
    if record["otp"] != str(req.body["otp"]).strip():
        raise ApiError(400, {"status": "invalidOtp"})
    record["verified"] = True
    return {"status": "success"}


def register_otp(st, req):
    record = otp_record(st, req.body["verificationToken"])
    if record is None or not record["verified"]:
        raise ApiError(400, {"status": "invalidVerificationToken"})
    if record["expires"] < time.time():
        raise ApiError(400, {"status": "verificationTokenExpired"})
    st.data["otps"].remove(record)
    event = st.event_by_id(record["eventId"])
    profile = new_profile(st, event, req.body.get("firstName"), req.body.get("lastName"))
    profile["email" if record["contactType"] == "Email" else "phone"] = record["contact"]
    return {"status": "registered", "attendeeId": profile["attendeeId"], "token": st.new_session(profile)}


def new_profile(st, event, first_name, last_name):
    attendee_id = max([p["attendeeId"] for p in st.data["profiles"]] + [0]) + 1
    profile = {"eventId": event["id"], "attendeeId": attendee_id, "locale": event.get("storage", {}).get("locale", "en"),
               "firstName": first_name, "lastName": last_name,
               "notifications": {"sms": True, "email": True, "push": True}}
    st.data["profiles"].append(profile)
    return profile


def register(st, req):
    event = st.event_by_id(req.body["eventId"])
    profile = new_profile(st, event, req.body["firstName"], req.body["lastName"])
    for key in ("phone", "email"):
        if req.body.get(key):
            profile[key] = req.body[key]
    if event.get("premoderation"):
        profile["premoderation"] = True
        return {"status": "premoderation"}
    return {"status": "registered", "attendeeId": profile["attendeeId"]}


# -- attendees --

def attendees(st, req, event_id):
    event = st.event_by_id(event_id)
    ids = {int(i) for i in req.query.get("ids", [""])[0].split(",") if i}
    return {"items": [attendee_item(p) for p in st.profiles_of(event) if p["attendeeId"] in ids and not p.get("hidden")]}


def speakers(st, req, event_id):
    event = st.event_by_id(event_id)
    return {"items": [attendee_item(p) for p in st.profiles_of(event) if p.get("role") == "speaker"]}


def attendee(st, req, event_id, attendee_id):
    profile = st.profile_by_attendee(st.event_by_id(event_id), int(attendee_id))
    if profile is None or profile.get("hidden"):
        raise ApiError(404, {"status": "notFound"})
    return attendee_item(profile)


# -- the signed-in user --

def me(st, req):
    session = st.session(req.headers.get("Authorization"))
    return st.profile_by_attendee(st.event_by_id(session["eventId"]), session["attendeeId"])


def get_notifications(st, req, profile_id=None):
    return me(st, req)["notifications"]


def set_notifications(st, req):
    me(st, req)["notifications"] = req.body
    return None


def set_language(st, req):
    me(st, req)["language"] = req.body["language"]
    return None


def accept_privacy(st, req):
    me(st, req)["privacyAccepted"] = req.body["AcceptDateTime"]
    return None


def hide_profile(st, req):
    me(st, req)["hidden"] = True
    return None


def delete_profile(st, req):
    me(st, req)["deleted"] = True
    return None


# -- complaints --

def complaint(st, req, event_id):
    st.event_by_id(event_id)
    st.event_by_token(req.token)
    st.data.setdefault("complaints", []).append(dict(req.body, eventId=int(event_id), chatId=req.query.get("chatId", [None])[0]))
    return None


# -- courses (per signed-in attendee: progress kept in the profile) --

def courses(st, req):
    progress = me(st, req).setdefault("courses", {})
    result = []
    for course in st.data.get("courses", []):
        done = progress.get(str(course["id"]), {})
        status = "completed" if len(done.get("completed", [])) >= course.get("stagesCount", 0) > 0 \
            else ("inProgress" if done else "notStarted")
        result.append(dict(course, stagesPassed=len(done.get("completed", [])), status=status))
    return result


def course_mode(st, req):
    return {"isAdminMode": bool(me(st, req).get("courseAdmin"))}


def open_course(st, req, course_id):
    me(st, req).setdefault("courses", {}).setdefault(course_id, {"completed": []})
    return None


def course_stage(st, req, stage_id, complete):
    for course in st.data.get("courses", []):
        if int(stage_id) in course.get("stageIds", []):
            done = me(st, req).setdefault("courses", {}).setdefault(str(course["id"]), {"completed": []})
            if complete and int(stage_id) not in done["completed"]:
                done["completed"].append(int(stage_id))
            return None
    raise ApiError(404, {"status": "notFound"})


# -- meetings (of the signed-in attendee) --

def now_iso():
    return time.strftime("%Y-%m-%dT%H:%M:%S.000Z", time.gmtime())


def my_meetings(st, req):
    user = me(st, req)
    return user, [m for m in st.data.setdefault("meetings", []) if user["attendeeId"] in (m["from"], m["to"])]


def meeting_view(meeting, user):
    partner = meeting["to"] if meeting["from"] == user["attendeeId"] else meeting["from"]
    status = meeting["status"]
    if status == "NeedConfirmation" and meeting["from"] == user["attendeeId"]:
        status = "WaitConfirmation"
    return {"id": meeting["id"], "attendeeId": partner, "status": status, "subject": meeting.get("subject"),
            "startTime": meeting.get("startTime"), "statusUpdateDateUtc": meeting["updated"],
            "placeInfo": meeting.get("place")}


def meetings(st, req):
    user, items = my_meetings(st, req)
    return [meeting_view(m, user) for m in items]


def create_meeting(st, req):
    user = me(st, req)
    if req.body["userFromId"] != user["attendeeId"]:
        raise ApiError(403, {"status": "forbidden"})
    meeting = {"id": max([m["id"] for m in st.data.setdefault("meetings", [])] + [0]) + 1,
               "from": user["attendeeId"], "to": req.body["userToId"], "subject": req.body.get("subject"),
               "place": place(st, req.body["placeInfo"]), "status": "NeedConfirmation", "updated": now_iso()}
    st.data["meetings"].append(meeting)
    return {"id": meeting["id"], "statusUpdateDateUtc": meeting["updated"]}


def place(st, info):
    if info.get("isUserCreatedPlace"):
        return {"name": info["name"]}
    for location in st.data.get("meetingLocations", []):
        if location["id"] == info.get("id"):
            return location
    raise ApiError(404, {"status": "notFound"})


def find_meeting(st, req, meeting_id):
    user, items = my_meetings(st, req)
    for meeting in items:
        if meeting["id"] == int(meeting_id):
            return user, meeting
    raise ApiError(404, {"status": "notFound"})


def is_past(iso):
    return bool(iso) and iso[:19] < now_iso()[:19]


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
    meeting.update(place=place(st, req.body["placeInfo"]), startTime=req.body["startDateTime"], updated=now_iso(),
                   status="Confirmed" if meeting["to"] == user["attendeeId"] else "NeedConfirmation")
    view = meeting_view(meeting, user)
    return {"id": view["id"], "status": view["status"], "placeInfo": view["placeInfo"], "statusUpdateDateUtc": view["statusUpdateDateUtc"]}


def cancel_meeting(st, req, meeting_id):
    user, meeting = find_meeting(st, req, meeting_id)
    if is_past(meeting.get("startTime")):
        raise ApiError(400, {"errorId": "allAvailableTimeIsPassed", "action": "cancel"})
    meeting.update(status="Canceled", updated=now_iso())
    return {"statusUpdateDateUtc": meeting["updated"]}


def meeting_locations(st, req):
    return st.data.get("meetingLocations", [])


def available_locations(st, req):
    date = req.query.get("date", [""])[0]
    taken = {m.get("place", {}).get("id") for m in st.data.get("meetings", [])
             if m.get("startTime") == date and m["status"] != "Canceled"}
    return [loc for loc in st.data.get("meetingLocations", []) if loc["id"] not in taken]


def location_suggestion(st, req):
    locations = st.data.get("meetingLocations", [])
    if not locations:
        raise ApiError(404, {"status": "notFound"})
    return locations[0]


def date_suggestion(st, req):
    user = me(st, req)
    for day in user.get("intervals", []):
        for interval in day.get("availableTimeRanges", []):
            return {"meetingStartTime": interval["startTime"]}
    return {}


def meetings_availability(st, req):
    return {"meetingsDaysAvailable": bool(st.data.get("meetingDays"))}


def meeting_duration(st, req):
    return {"currentMeetingDuration": st.data.get("meetingDuration")}


def day_intervals(st, req):
    return st.data.get("meetingDays", [])


def my_intervals(st, req):
    user = me(st, req)
    return {"id": user["attendeeId"], "availableTimeRanges": [r for d in user.get("intervals", []) for r in d.get("availableTimeRanges", [])]}


def set_intervals(st, req):
    me(st, req)["intervals"] = req.body["userAvailableTimes"]
    return None


def scheduled_intervals(st, req):
    user, items = my_meetings(st, req)
    days = {}
    for meeting in items:
        if meeting.get("startTime") and meeting["status"] != "Canceled":
            view = meeting_view(meeting, user)
            days.setdefault(meeting["startTime"][:10], []).append(
                {"meetingPartnerId": view["attendeeId"], "startTime": meeting["startTime"]})
    return [{"day": day + "T00:00:00.000Z", "meetings": items} for day, items in sorted(days.items())]


def unavailable_intervals(st, req):
    return me(st, req).get("unavailable", [])


ROUTES = [
    ("GET", r"config", config),
    ("GET", r"installations/([^/]+)/events", install_events),
    ("GET", r"events/([^/]+)/storage", event_storage),
    ("GET", r"content/([^/]+)/(.+)", content),
    ("POST", r"auth/pin", send_pin),
    ("POST", r"auth/pin/attendee", send_pin_by_attendee),
    ("POST", r"auth/login/pin", login_by_pin),
    ("POST", r"auth/login", login),
    ("POST", r"auth/quickstart/([^/]+)", quickstart_auth),
    ("GET", r"auth/quickstart/([^/]+)/profile", quickstart_profile),
    ("POST", r"auth/confirm/([^/]+)", confirm_auth),
    ("GET", r"auth/profiles", search_profiles),
    ("POST", r"auth/otp", send_otp),
    ("POST", r"auth/otp/verify", verify_otp),
    ("POST", r"auth/otp/register", register_otp),
    ("POST", r"auth/register", register),
    ("GET", r"events/([^/]+)/attendees", attendees),
    ("GET", r"events/([^/]+)/speakers", speakers),
    ("GET", r"events/([^/]+)/attendees/(\d+)", attendee),
    ("GET", r"profile/notifications", get_notifications),
    ("GET", r"profile/(\d+)/notifications", get_notifications),
    ("PUT", r"profile/notifications", set_notifications),
    ("PUT", r"profile/language", set_language),
    ("POST", r"profile/privacy", accept_privacy),
    ("POST", r"profile/hide", hide_profile),
    ("DELETE", r"profile", delete_profile),
    ("POST", r"events/([^/]+)/complaints", complaint),
    ("GET", r"courses", courses),
    ("GET", r"courses/mode", course_mode),
    ("POST", r"courses/([^/]+)/open", open_course),
    ("POST", r"courses/stages/([^/]+)/complete", lambda st, req, stage: course_stage(st, req, stage, True)),
    ("POST", r"courses/stages/([^/]+)/open", lambda st, req, stage: course_stage(st, req, stage, False)),
    ("GET", r"meetings", meetings),
    ("POST", r"meetings", create_meeting),
    ("POST", r"meetings/coordinate", coordinate_meeting),
    ("POST", r"meetings/(\d+)/cancel", cancel_meeting),
    ("GET", r"meetings/date-suggestion", date_suggestion),
    ("GET", r"meetings/locations", meeting_locations),
    ("GET", r"meetings/locations/available", available_locations),
    ("GET", r"meetings/locations/suggestion", location_suggestion),
    ("GET", r"meetings/availability", meetings_availability),
    ("GET", r"meetings/duration", meeting_duration),
    ("GET", r"meetings/intervals/days", day_intervals),
    ("GET", r"meetings/intervals", my_intervals),
    ("PUT", r"meetings/intervals", set_intervals),
    ("GET", r"meetings/intervals/scheduled", scheduled_intervals),
    ("GET", r"meetings/intervals/unavailable", unavailable_intervals),
]



# -- catalogs (per event, by the event's API token) --

def catalog(st, req, catalog_id):
    event = st.event_by_token(req.token)
    found = st.data.get("catalogs", {}).get(str(event["id"]), {}).get(catalog_id)
    if found is None:
        raise ApiError(404, {"status": "notFound"})
    return found


ROUTES += [
    ("GET", r"catalogs/(\d+)", catalog),
]

class Request:
    def __init__(self, handler, query, body):
        self.headers = handler.headers
        self.token = handler.headers.get("X-API-Token")
        self.query = query
        self.body = body


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    state = None

    def handle_request(self, method):
        parts = urlsplit(self.path)
        path = parts.path.strip("/")
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        try:
            body = json.loads(raw) if raw and "json" in (self.headers.get("Content-Type") or "") else None
            for route_method, pattern, func in ROUTES:
                match = re.fullmatch(pattern, path)
                if route_method == method and match:
                    with self.state.lock:
                        result = func(self.state, Request(self, parse_qs(parts.query), body), *match.groups())
                        self.state.save()
                    return self.reply(200 if result is not None else 204, result)
            raise ApiError(404, {"status": "notFound"})
        except ApiError as e:
            return self.reply(e.code, e.body)
        except (KeyError, ValueError, TypeError) as e:
            return self.reply(400, {"status": "badRequest", "message": repr(e)})

    def reply(self, code, result):
        data = b"" if result is None else json.dumps(result, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        if data:
            self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_request("GET")

    def do_POST(self):
        self.handle_request("POST")

    def do_PUT(self):
        self.handle_request("PUT")

    def do_PATCH(self):
        self.handle_request("PATCH")

    def do_DELETE(self):
        self.handle_request("DELETE")

    def log_message(self, fmt, *args):
        print("[stand-in] " + fmt % args, file=sys.stderr, flush=True)


def main(argv):
    args = argv[1:]
    options = {}
    positional = []
    while args:
        arg = args.pop(0)
        if arg in ("--data", "--state"):
            options[arg] = args.pop(0)
        else:
            positional.append(arg)
    port = int(positional[0] if positional else os.environ.get("SYREFEN_PORT", "8765"))
    Handler.state = State(options.get("--data", os.path.join(HERE, "data.json")), options.get("--state"))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"[stand-in] listening on http://127.0.0.1:{port}", file=sys.stderr, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main(sys.argv)
