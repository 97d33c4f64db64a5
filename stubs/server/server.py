#!/usr/bin/env python3
"""Stand-in for the app's servers (not the real service): the mobile REST API that app.api.MobileApi,
impl.FullService and app.api.content.EventContentApi call, served on 127.0.0.1 for the app under
Robolectric and for the tests. Python 3 standard library only.

    python3 stubs/server/server.py PORT [--data FILE] [--state FILE]

PORT may also come from the environment (SYREFEN_PORT). The state (installations, events, event
content per event and locale, profiles, PIN and one-time codes, sessions, sent messages) is read
from the data file (default: data.json beside this file). Its dates are written as seen on DATA_DAY
(2026-12-18): each date of the data (ISO dates, and the chat's times in ms) is moved by the days
from DATA_DAY to the day (UTC) the stand-in starts, so that its events and sessions keep their
distance from today (event 101 two days ahead). Codes and sessions that requests create
live in memory and, with --state FILE, are written to FILE after each change (the data file itself
is never written). A code that is "sent" is logged to stderr and kept in the state's "outbox".

The app reaches it through the Java system property syrefen.server (e.g. http://127.0.0.1:PORT),
which replaces the placeholder hosts (*.example) of the code. Content URLs of events
(https://content.example/content/<eventId>/) are served under /content/.

Routes are listed in ROUTES: (method, path pattern, handler); each routes_*.py beside this file is
run in this module's namespace and adds its own handlers to ROUTES, and each data_*.json beside the
data file adds its top-level keys to the data. The chat server is Meteor DDP over a
WebSocket at /websocket (the upgrade and frames written here by hand): connect/ping/sub/unsub and
the methods in Chat.METHODS, on the rooms, messages and reactions of the data file's "chat"; changes
go to subscribers of stream-room-messages (eventName: room id), stream-notify-user
(<user>/subscriptions-changed) and stream-notify-room (<room>/deleteMessage).
"""
import base64
import datetime
import hashlib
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
DATA_DAY = datetime.date(2026, 12, 18)  # the day that the data's dates are written for
ISO_DATE = re.compile(r"\d{4}-\d\d-\d\dT")


class ApiError(Exception):
    def __init__(self, code, body):
        super().__init__(body)
        self.code = code
        self.body = body


class Page(str):
    """A web page that a route serves as HTML rather than JSON."""


class State:
    """The server's data: what the data file holds plus what requests add."""

    def __init__(self, data_file, state_file=None):
        with open(data_file, encoding="utf-8") as f:
            self.data = json.load(f)
        folder = os.path.dirname(os.path.abspath(data_file))
        for name in sorted(n for n in os.listdir(folder) if n.startswith("data_") and n.endswith(".json")):
            with open(os.path.join(folder, name), encoding="utf-8") as f:
                self.data.update(json.load(f))
        days = (datetime.datetime.now(datetime.timezone.utc).date() - DATA_DAY).days
        self.data = moved(self.data, days)
        chat = self.data.get("chat", {})
        for message in chat.get("messages", []):
            message["ts"] += days * 86400000
        for reads in chat.get("reads", {}).values():
            for room in reads:
                reads[room] += days * 86400000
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
        """The event of an event token, or of a signed-in user's token (which the app sends in its place)."""
        for event in self.data["events"]:
            if token and event.get("token") == token:
                return event
        for session in self.data["sessions"]:
            if token and session["token"] == token:
                return self.event_by_id(session["eventId"])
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
        phone = re.sub(r"[ ()-]", "", login)  # a phone as the login form writes it: "+1 (555) 010-0002"
        for p in self.profiles_of(event):
            if login == str(p.get("email", "")).lower() or phone == str(p.get("phone", "")):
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


def moved(value, days):
    """[value] (the data, or a part of it) with each ISO date in it moved by [days] days."""
    if isinstance(value, dict):
        return {k: moved(v, days) for k, v in value.items()}
    if isinstance(value, list):
        return [moved(v, days) for v in value]
    if isinstance(value, str) and ISO_DATE.match(value):
        return (datetime.date.fromisoformat(value[:10]) + datetime.timedelta(days)).isoformat() + value[10:]
    return value


def contact_of(profile):
    if profile.get("email"):
        return {"type": "Email", "value": profile["email"]}
    if profile.get("phone"):
        return {"type": "Phone", "value": profile["phone"]}
    return None


def public_event(event):
    return {k: v for k, v in event.items() if k != "storage"}


def attendee_item(profile):
    keys = ("eventId", "locale", "firstName", "lastName", "company", "position", "thumbnail", "hidden")
    item = {k: profile[k] for k in keys if k in profile}
    item["id"] = profile["attendeeId"]
    return item


# -- app config, events and content --

def config(st, req):
    return st.data["config"]


# The installation whose events every installation lists (those published to all).
ALL_INSTALLATIONS = "00000000-0000-0000-0000-000000000000"


def install_events(st, req, install_id):
    installations = st.data["installations"]
    own = installations.get(install_id, {"events": []})["events"] if install_id != ALL_INSTALLATIONS else []
    ids = dict.fromkeys(installations.get(ALL_INSTALLATIONS, {"events": []})["events"] + own)
    events = [public_event(st.event_by_id(i)) for i in ids]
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
            if pin_blocked(profile):
                return {"status": "blocked"}
            return {"status": "success", "attendeeId": profile["attendeeId"],
                    "token": {"accessToken": st.new_session(profile)}}
    raise ApiError(401, {"status": "invalidPin"})


def login(st, req):
    event = st.event_by_token(req.token)
    profile = st.profile_by_contact(event, req.body["login"])
    # The PIN sent to that login serves as its password (the login form's PIN screen sends it so).
    pin = profile and next((r for r in st.data["pins"] if r["eventId"] == event["id"] and r["expires"] > time.time()
                            and r["attendeeId"] == profile["attendeeId"] and r["pin"] == str(req.body["password"]).strip()), None)
    if profile is not None and pin_blocked(profile):
        return {"status": "blocked"}
    if pin:
        st.data["pins"].remove(pin)
    elif profile is None or profile.get("password") != req.body["password"]:
        if profile is not None:
            wrong_pin(profile)
        raise ApiError(401, {"status": "invalidCredentials"})
    profile.pop("wrongPins", None)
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
    otp = "%06d" % random.randint(0, 999999)  # a new user's code has six digits, as the code screen takes it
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
    # A phone is digits (at least seven), with an optional leading "+" and spaces, dashes or brackets.
    phone = req.body.get("phone")
    if phone is not None and not (re.fullmatch(r"\+?[\d ()-]+", phone) and len(re.sub(r"\D", "", phone)) >= 7):
        raise ApiError(400, {"status": "invalidPhone"})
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
        status = "Completed" if len(done.get("completed", [])) >= course.get("stagesCount", 0) > 0 \
            else ("InProgress" if done else "NotStarted")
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


# -- polls, ratings, statistics and quests (answers kept per signed-in attendee) --

def since(req):
    """The updatedDate query: an ISO date or milliseconds; items updated at or after it are sent."""
    value = (req.query.get("updatedDate") or [""])[0]
    if value.isdigit():
        return time.strftime("%Y-%m-%dT%H:%M:%S", time.gmtime(int(value) / 1000))
    return value[:19]


def find_poll(st, poll_id):
    for poll in st.data.get("polls", []):
        if poll["id"] == int(poll_id):
            return poll
    raise ApiError(404, {"status": "notFound"})


def answers_of(profile, poll_id):
    return profile.setdefault("pollAnswers", {}).get(str(poll_id), [])


def session_polls(st, req, event_id):
    after = since(req)
    return [{k: poll[k] for k in ("id", "eventId", "name", "status", "updatedDate", "isDeleted", "sessions") if k in poll}
            for poll in st.data.get("polls", [])
            if poll["eventId"] == int(event_id) and poll.get("sessions") and poll.get("updatedDate", "")[:19] >= after]


def session_ratings(st, req, event_id):
    user = me(st, req)
    after = since(req)
    ratings = []
    for poll in st.data.get("polls", []):
        if poll["eventId"] == int(event_id) and poll.get("typeValue") == "SessionRating" \
                and poll.get("updatedDate", "")[:19] >= after:
            status = "Rated" if answers_of(user, poll["id"]) else "NotRated"
            for session_id in poll.get("sessions", []):
                ratings.append({"pollId": poll["id"], "eventId": poll["eventId"], "sessionId": session_id,
                                "status": status, "updatedDate": poll["updatedDate"]})
    return {"ratingPolls": ratings}


def poll_data(st, req, poll_id):
    poll = find_poll(st, poll_id)
    answers = answers_of(me(st, req), poll_id)
    return dict(poll, answers=[dict(a, id=i + 1) for i, a in enumerate(answers)], isCompleted=bool(answers))


def set_poll_answers(st, req, poll_id):
    poll = find_poll(st, poll_id)
    if poll.get("status") != "Active":
        raise ApiError(400, {"status": "pollNotActive"})
    me(st, req).setdefault("pollAnswers", {})[str(poll["id"])] = list(req.body or [])
    return None


def retake_poll(st, req, poll_id):
    poll = find_poll(st, poll_id)
    if not poll.get("canBeRetaken"):
        raise ApiError(400, {"status": "retakeNotAllowed"})
    me(st, req).setdefault("pollAnswers", {}).pop(str(poll["id"]), None)
    return None


def poll_statistics(st, req, poll_id):
    poll = find_poll(st, poll_id)
    me(st, req)
    stats = {}
    for profile in st.profiles_of(st.event_by_id(poll["eventId"])):
        for answer in answers_of(profile, poll["id"]):
            if answer.get("isSkipped"):
                continue
            q = stats.setdefault(answer["questionId"], {"questionId": answer["questionId"], "totalAnswers": 0,
                                                         "options": {}, "stars": [], "texts": []})
            q["totalAnswers"] += 1
            if answer.get("optionId") is not None:
                q["options"][answer["optionId"]] = q["options"].get(answer["optionId"], 0) + 1
            if answer.get("starLevel") is not None:
                q["stars"].append(answer["starLevel"])
            if answer.get("text"):
                q["texts"].append({"text": answer["text"], "attendeeId": profile["attendeeId"],
                                   "installationId": profile.get("installationId", "")})
    result = []
    for q in stats.values():
        stars = q["stars"]
        result.append({"questionId": q["questionId"], "totalAnswers": q["totalAnswers"],
                       "selectedOptions": [{"optionId": o, "count": c} for o, c in q["options"].items()],
                       "stars": {"avg": sum(stars) / len(stars) if stars else 0,
                                 "stats": [{"level": l, "count": stars.count(l)} for l in sorted(set(stars))]},
                       "texts": q["texts"]})
    return result


def quest(st, req, quest_id):
    done = me(st, req).setdefault("courses", {}).get(str(quest_id), {}).get("completed", [])
    for q in st.data.get("quests", []):
        if q["id"] == int(quest_id):
            return dict(q, stages=[dict(stage, isCompleted=stage["id"] in done) for stage in q.get("stages", [])])
    raise ApiError(404, {"status": "notFound"})


def quest_status(st, req, quest_id):
    stages = quest(st, req, quest_id)["stages"]
    return {"isCompleted": bool(stages) and all(stage["isCompleted"] for stage in stages)}


# -- meetings (of the signed-in attendee) --

def now_iso():
    return time.strftime("%Y-%m-%dT%H:%M:%S.000Z", time.gmtime())


def my_meetings(st, req):
    user = me(st, req)
    return user, [m for m in st.data.setdefault("meetings", []) if user["attendeeId"] in (m["from"], m["to"])]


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
    ("GET", r"events/([^/]+)/polls/sessions", session_polls),
    ("GET", r"events/([^/]+)/ratings", session_ratings),
    ("GET", r"polls/([^/]+)", poll_data),
    ("POST", r"polls/([^/]+)/answers", set_poll_answers),
    ("POST", r"polls/([^/]+)/retake", retake_poll),
    ("GET", r"polls/([^/]+)/statistics", poll_statistics),
    ("GET", r"quests/([^/]+)", quest),
    ("GET", r"quests/([^/]+)/status", quest_status),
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


# -- feeds (per event: feeds with themes, posts, likes; dates and read marks per attendee) --

def feed_event(st, req):
    event = st.event_by_token(req.token)
    return event, [f for f in st.data.get("feeds", []) if f["eventId"] == event["id"]]


def find_feed(st, req, feed_id):
    event, feeds = feed_event(st, req)
    for feed in feeds:
        if str(feed["id"]) == str(feed_id):
            if feed.get("signedInOnly"):
                me(st, req)  # a feed of signed-in attendees only: 401 without one
            return feed
    raise ApiError(404, {"status": "notFound"})


def theme_posts(st, feed, theme_id):
    return [p for p in st.data.setdefault("posts", []) if p["feedId"] == feed["id"] and str(p["themeId"]) == str(theme_id)]


def post_view(st, post, user):
    likes = [l for l in st.data.setdefault("likes", []) if l["postId"] == post["id"]]
    view = {k: post[k] for k in ("id", "author", "image", "file", "text", "createdAt", "updatedAt", "publishedAt") if k in post}
    view["likeCount"] = len(likes)
    view["isUserLike"] = user is not None and any(l["attendeeId"] == user["attendeeId"] for l in likes)
    reply = next((p for p in st.data["posts"] if p["id"] == post.get("replyToId")), None)
    if reply:
        view["replyTo"] = {k: reply[k] for k in ("id", "author", "image", "file", "text") if k in reply}
    return view


def optional_me(st, req):
    return me(st, req) if req.headers.get("Authorization") else None


def feed_dates(st, req):
    event, feeds = feed_event(st, req)
    result = []
    for feed in feeds:
        for theme in feed["themes"]:
            posts = theme_posts(st, feed, theme["id"])
            if posts:
                result.append({"feedId": feed["id"], "themeId": theme["id"], "date": max(p["publishedAt"] for p in posts)})
    return result


def get_feed(st, req, feed_id):
    feed = find_feed(st, req, feed_id)
    return {k: feed[k] for k in ("id", "title", "isOrganizer", "themes")}


def get_posts(st, req, feed_id, theme_id):
    feed = find_feed(st, req, feed_id)
    user = optional_me(st, req)
    posts = sorted(theme_posts(st, feed, theme_id), key=lambda p: p["publishedAt"], reverse=True)
    before = req.query.get("before", [None])[0]
    if before:
        posts = [p for p in posts if p["publishedAt"] < before]
    count = int(req.query.get("count", ["20"])[0])
    return {"posts": [post_view(st, p, user) for p in posts[:count]]}


def unread(st, req, feed_id):
    feed = find_feed(st, req, feed_id)
    user = me(st, req)
    marks = user.setdefault("feedReads", {})
    result = []
    for theme in feed["themes"]:
        posts = theme_posts(st, feed, theme["id"])
        read = marks.get(f"{feed['id']}/{theme['id']}", "")
        new = [p for p in posts if p["publishedAt"] > read]
        last = max(posts, key=lambda p: p["publishedAt"], default=None)
        result.append({"themeId": theme["id"], "unreadCount": len(new), "lastPost": last and last.get("text")})
    return result


def read_feed(st, req, feed_id, theme_id):
    find_feed(st, req, feed_id)
    me(st, req).setdefault("feedReads", {})[f"{feed_id}/{theme_id}"] = req.query["date"][0]
    return None


def create_post(st, req, feed_id, theme_id):
    feed = find_feed(st, req, feed_id)
    user = me(st, req)
    theme = next((t for t in feed["themes"] if str(t["id"]) == str(theme_id)), None)
    if theme is None:
        raise ApiError(404, {"status": "notFound"})
    if theme.get("allowPosting", "no_one") == "no_one" and not feed.get("isOrganizer"):
        raise ApiError(403, {"status": "forbidden"})
    posts = st.data.setdefault("posts", [])
    now = now_iso()
    post = {"id": max([p["id"] for p in posts], default=0) + 1, "feedId": feed["id"], "themeId": int(theme_id),
            "author": {"id": user["attendeeId"], "fullName": f"{user.get('firstName', '')} {user.get('lastName', '')}".strip(),
                       "firstName": user.get("firstName"), "lastName": user.get("lastName")},
            "text": req.body.get("text"), "replyToId": req.body.get("replyToId"),
            "createdAt": now, "updatedAt": now, "publishedAt": now}
    for key, kind in (("imageId", "image"), ("fileId", "file")):
        if req.body.get(key) is not None:
            post[kind] = next(a for a in st.data.setdefault("feedAttachments", []) if a["id"] == req.body[key])
    if theme.get("premoderation"):
        st.data.setdefault("premoderation", []).append(post)
        return {"status": "Premoderation"}
    posts.append(post)
    return {"status": "Success", "post": post_view(st, post, user)}


def find_post(st, req, feed_id, theme_id, post_id):
    feed = find_feed(st, req, feed_id)
    for post in theme_posts(st, feed, theme_id):
        if str(post["id"]) == str(post_id):
            return post
    raise ApiError(404, {"status": "notFound"})


def delete_post(st, req, feed_id, theme_id, post_id):
    post = find_post(st, req, feed_id, theme_id, post_id)
    if post["author"].get("id") != me(st, req)["attendeeId"]:
        raise ApiError(403, {"status": "forbidden"})
    st.data["posts"].remove(post)
    st.data.setdefault("deletedPosts", []).append({"id": post["id"], "feedId": post["feedId"], "themeId": post["themeId"], "deletedAt": now_iso()})
    return None


def like(st, req, feed_id, theme_id, post_id, add):
    post = find_post(st, req, feed_id, theme_id, post_id)
    user = me(st, req)
    like_type = int(req.query.get("type", ["0"])[0])
    likes = st.data.setdefault("likes", [])
    mine = [l for l in likes if l["postId"] == post["id"] and l["attendeeId"] == user["attendeeId"] and l["type"] == like_type]
    if add and not mine:
        likes.append({"postId": post["id"], "attendeeId": user["attendeeId"], "type": like_type})
    if not add:
        for l in mine:
            likes.remove(l)
    return {"likeCount": len([l for l in likes if l["postId"] == post["id"]])}


def upload_feed_attachment(st, req, kind):
    me(st, req)
    attachments = st.data.setdefault("feedAttachments", [])
    length = int(req.headers.get("Content-Length") or 0)
    attachment = {"id": max([a["id"] for a in attachments], default=0) + 1,
                  "url": f"https://content.example/feeds/{kind}/{len(attachments) + 1}"}
    attachment.update({"width": 0, "height": 0} if kind == "image" else {"name": req.query.get("name", ["file"])[0], "size": length})
    attachments.append(attachment)
    return attachment


ROUTES += [
    ("GET", r"feeds/dates", feed_dates),
    ("GET", r"feeds/(\d+)", get_feed),
    ("GET", r"feeds/(\d+)/unread", unread),
    ("GET", r"feeds/(\d+)/themes/(\d+)/posts", get_posts),
    ("POST", r"feeds/(\d+)/themes/(\d+)/posts", create_post),
    ("DELETE", r"feeds/(\d+)/themes/(\d+)/posts/(\d+)", delete_post),
    ("POST", r"feeds/(\d+)/themes/(\d+)/posts/(\d+)/likes", lambda st, req, f, t, p: like(st, req, f, t, p, True)),
    ("DELETE", r"feeds/(\d+)/themes/(\d+)/posts/(\d+)/likes", lambda st, req, f, t, p: like(st, req, f, t, p, False)),
    ("POST", r"feeds/(\d+)/themes/(\d+)/read", read_feed),
    ("POST", r"feeds/attachments/image", lambda st, req: upload_feed_attachment(st, req, "image")),
    ("POST", r"feeds/attachments/file", lambda st, req: upload_feed_attachment(st, req, "file")),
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

for _name in sorted(n for n in os.listdir(HERE) if n.startswith("routes_") and n.endswith(".py")):
    with open(os.path.join(HERE, _name), encoding="utf-8") as _f:
        exec(compile(_f.read(), _name, "exec"))

# -- chat server: Meteor DDP over WebSocket (RFC 6455 by hand), at /websocket --

WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"


def ejson_date(ms):
    return {"$date": int(ms)}


def date_of(value):
    """An EJSON date {"$date": ms} (or a bare number) as ms; None stays None."""
    if isinstance(value, dict):
        return value.get("$date")
    return value


class DdpError(Exception):
    def __init__(self, error, reason):
        super().__init__(reason)
        self.error = error
        self.reason = reason


class Chat:
    """The chat's data (the data file's "chat") and the DDP connections that listen to it."""

    def __init__(self, st):
        self.st = st
        self.data = st.data.setdefault("chat", {})
        for key in ("users", "rooms", "messages", "settings"):
            self.data.setdefault(key, [])
        self.data.setdefault("reads", {})
        # Each attendee of the events' lists is a chat user too (username its id, password the id's md5, as the app logs in).
        known = {u["_id"] for u in self.data["users"]}
        self.data["users"] += [{"_id": str(a["id"]), "username": str(a["id"]), "name": f"{a['firstName']} {a['lastName']}",
                                "password": hashlib.md5(str(a["id"]).encode()).hexdigest()}
                               for items in st.data.get("eventAttendees", {}).values() for a in items if str(a["id"]) not in known]
        self.connections = []

    def now(self):
        """The server's time in ms: after all it stores, messages and reads (the data file's times may be ahead of the clock)."""
        return max([int(time.time() * 1000)] + [max(m["ts"], m.get("updatedAt", 0)) + 1 for m in self.data["messages"]]
                   + [read + 1 for rooms in self.data["reads"].values() for read in rooms.values()])

    def user(self, user_id):
        for u in self.data["users"]:
            if u["_id"] == str(user_id) or u["username"] == str(user_id):
                return u
        raise DdpError("error-invalid-user", "Invalid user")

    def user_json(self, user_id):
        u = self.user(user_id)
        return {"_id": u["_id"], "username": u["username"], "name": u.get("name")}

    def room(self, conn, room_id):
        for r in self.data["rooms"]:
            if r["_id"] == str(room_id):
                if conn.user_id not in r["members"]:
                    raise DdpError("error-not-allowed", "Not allowed")
                return r
        raise DdpError("error-invalid-room", "Invalid room")

    def message(self, message_id):
        for m in self.data["messages"]:
            if m["_id"] == message_id:
                return m
        raise DdpError("error-invalid-message", "Invalid message")

    def message_json(self, m):
        result = {"_id": m["_id"], "rid": m["rid"], "msg": m["msg"], "ts": ejson_date(m["ts"]),
                  "_updatedAt": ejson_date(m.get("updatedAt", m["ts"])), "u": self.user_json(m["u"]),
                  "reactions": {k: {"usernames": [self.user(u)["username"] for u in v]}
                                for k, v in m.get("reactions", {}).items() if v},
                  "mentions": [self.user_json(u) for u in m.get("mentions", [])]}
        if m.get("t"):
            result["t"] = m["t"]
        # A reply starts with a link to the message it quotes; the server lists that message as a quote attachment.
        link = re.match(r"\[ \]\(([^)]*[?&]msg=(\w+))\)", m["msg"])
        quoted = link and next((q for q in self.data["messages"] if q["_id"] == link.group(2)), None)
        if quoted:
            result["attachments"] = [{"message_link": link.group(1), "text": quoted["msg"], "author_id": quoted["u"],
                                      "ts": ejson_date(quoted["ts"]), "attachments": []}]
        # The files sent with the message (routes_h.py's upload).
        if m.get("attachments"):
            result["attachments"] = m["attachments"] + result.get("attachments", [])
        return result

    def subscription_json(self, user_id, r):
        read = self.data["reads"].get(user_id, {}).get(r["_id"], 0)
        messages = [m for m in self.data["messages"] if m["rid"] == r["_id"]]
        unread = sum(1 for m in messages if m["ts"] > read and m["u"] != user_id and not m.get("t"))
        updated = max([m.get("updatedAt", m["ts"]) for m in messages] + [read, r.get("updatedAt", 0)])
        name = r.get("name")
        if r["t"] == "d":
            name = next((u for u in r["members"] if u != user_id), user_id)
        sub = {"_id": r["_id"] + "-" + user_id, "rid": r["_id"], "name": name, "fname": r.get("fname", name),
               "t": r["t"], "unread": unread, "ls": ejson_date(read), "_updatedAt": ejson_date(updated),
               "u": self.user_json(user_id), "open": True}
        if r["t"] == "d":
            sub["status"] = r.get("status", {}).get(user_id, "accepted")
        return sub

    # -- streams --

    def notify(self, collection, event_name, args):
        for c in list(self.connections):
            if (collection, event_name) in c.subs.values():
                c.send({"msg": "changed", "collection": collection, "id": "id",
                        "fields": {"eventName": event_name, "args": args}})

    def changed_message(self, m):
        self.notify("stream-room-messages", m["rid"], [self.message_json(m)])
        r = next(r for r in self.data["rooms"] if r["_id"] == m["rid"])
        for member in r["members"]:
            self.notify("stream-notify-user", member + "/subscriptions-changed",
                        ["updated", self.subscription_json(member, r)])

    # -- methods (params as the client sends them) --

    def login(self, conn, params):
        credentials = params[0]
        u = self.user(credentials["user"]["username"])
        digest = hashlib.sha256(u["password"].encode("utf-8")).hexdigest()
        if credentials["password"]["digest"].lower() != digest:
            raise DdpError(403, "User not found")
        conn.user_id = u["_id"]
        # The REST API (file uploads, routes_h.py) takes the token as the user's.
        token = secrets.token_hex(16)
        self.data.setdefault("tokens", {})[token] = u["_id"]
        return {"id": u["_id"], "token": token, "tokenExpires": ejson_date((time.time() + 86400) * 1000)}

    def load_history(self, conn, params):
        room_id, since, limit, until = (list(params) + [None] * 4)[:4]
        r = self.room(conn, room_id)
        since, until = date_of(since), date_of(until)
        messages = sorted((m for m in self.data["messages"] if m["rid"] == r["_id"]),
                          key=lambda m: m.get("updatedAt", m["ts"]))
        messages = [m for m in messages if (since is None or m.get("updatedAt", m["ts"]) > since)
                    and (until is None or m["ts"] < until)]
        page = messages[:limit or 50]
        read = self.data["reads"].get(conn.user_id, {}).get(r["_id"], 0)
        unread_left = sum(1 for m in messages[len(page):] if m["ts"] > read and m["u"] != conn.user_id)
        return {"messages": [self.message_json(m) for m in page], "unreadNotLoaded": unread_left}

    def get_users_of_room(self, conn, params):
        r = self.room(conn, params[0])
        records = [self.user_json(u) for u in r["members"]]
        return {"total": len(records), "records": records}

    def get_room_roles(self, conn, params):
        r = self.room(conn, params[0])
        return [{"_id": r["_id"] + "-" + u, "rid": r["_id"], "u": self.user_json(u), "roles": roles}
                for u, roles in r.get("roles", {}).items()]

    def create_direct_message(self, conn, params):
        other = self.user(params[0])["_id"]
        for r in self.data["rooms"]:
            if r["t"] == "d" and sorted(r["members"]) == sorted([conn.user_id, other]):
                return {"rid": r["_id"], "t": "d"}
        room_id = str(max([int(r["_id"]) for r in self.data["rooms"] if r["_id"].isdigit()] + [1000]) + 1)
        r = {"_id": room_id, "t": "d", "name": conn.user_id + "-" + other, "members": [conn.user_id, other],
             "status": {conn.user_id: "waiting", other: "pending"}, "updatedAt": self.now()}
        self.data["rooms"].append(r)
        for member in r["members"]:
            self.notify("stream-notify-user", member + "/subscriptions-changed",
                        ["inserted", self.subscription_json(member, r)])
        return {"rid": room_id, "t": "d"}

    def read_messages(self, conn, params):
        r = self.room(conn, params[0])
        # Everything in the room is read, also messages dated ahead of this clock.
        now = self.now()
        self.data["reads"].setdefault(conn.user_id, {})[r["_id"]] = now
        self.notify("stream-notify-user", conn.user_id + "/subscriptions-changed",
                    ["updated", self.subscription_json(conn.user_id, r)])
        return now

    def send_message(self, conn, params):
        fields = params[0]
        r = self.room(conn, fields["rid"])
        if r["t"] == "d" and "declined" in r.get("status", {}).values():
            raise DdpError("error-action-not-allowed", "Direct chat was declined")
        if self.user(conn.user_id)["username"] in r.get("muted", []):
            raise DdpError("error-not-allowed", "You have been muted")
        now = self.now()
        mentions = [u["_id"] for u in self.data["users"] if "@" + u["username"] in fields.get("msg", "")]
        m = {"_id": fields.get("_id") or secrets.token_hex(8), "rid": r["_id"], "msg": fields.get("msg", ""),
             "ts": now, "u": conn.user_id, "reactions": {}, "mentions": mentions}
        self.data["messages"].append(m)
        self.changed_message(m)
        return self.message_json(m)

    def delete_message(self, conn, params):
        m = self.message(params[0]["_id"])
        self.room(conn, m["rid"])
        if m["u"] != conn.user_id:
            raise DdpError("error-action-not-allowed", "Not allowed")
        m.update({"t": "rm", "msg": "", "reactions": {}, "updatedAt": self.now()})
        self.notify("stream-notify-room", m["rid"] + "/deleteMessage", [{"_id": m["_id"]}])
        self.changed_message(m)
        return None

    def get_single_message(self, conn, params):
        m = self.message(params[0])
        self.room(conn, m["rid"])
        return self.message_json(m)

    def set_reaction(self, conn, params):
        reaction, message_id, should_react = (list(params) + [None] * 3)[:3]
        m = self.message(message_id)
        self.room(conn, m["rid"])
        users = m.setdefault("reactions", {}).setdefault(reaction, [])
        if should_react is None:
            should_react = conn.user_id not in users
        if should_react and conn.user_id not in users:
            users.append(conn.user_id)
        elif not should_react and conn.user_id in users:
            users.remove(conn.user_id)
        m["updatedAt"] = self.now()
        self.changed_message(m)
        return None

    def set_status(self, conn, params):
        other = self.user(params[0]["user"])["_id"]
        action = params[0]["action"]
        if action not in ("accept", "decline"):
            raise DdpError("error-invalid-action", "Invalid action")
        for r in self.data["rooms"]:
            if r["t"] == "d" and sorted(r["members"]) == sorted([conn.user_id, other]):
                status = "accepted" if action == "accept" else "declined"
                r["status"] = {u: status for u in r["members"]}
                r["updatedAt"] = self.now()
                for member in r["members"]:
                    self.notify("stream-notify-user", member + "/subscriptions-changed",
                                ["updated", self.subscription_json(member, r)])
                return {"rid": r["_id"], "status": status}
        raise DdpError("error-invalid-room", "Invalid room")

    def get_subscriptions(self, conn, params):
        since = date_of(params[0]) if params else None
        subs = [self.subscription_json(conn.user_id, r) for r in self.data["rooms"] if conn.user_id in r["members"]]
        update = [s for s in subs if not since or s["_updatedAt"]["$date"] > since]
        return {"update": update, "remove": []}

    def get_public_settings(self, conn, params):
        return {"update": self.data["settings"], "remove": []}

    METHODS = {
        "login": (login, False),
        "loadHistory": (load_history, True),
        "getUsersOfRoom": (get_users_of_room, True),
        "getRoomRoles": (get_room_roles, True),
        "createDirectMessage": (create_direct_message, True),
        "readMessages": (read_messages, True),
        "sendMessage": (send_message, True),
        "deleteMessage": (delete_message, True),
        "getSingleMessage": (get_single_message, True),
        "setReaction": (set_reaction, True),
        "setStatus": (set_status, True),
        "subscriptions/get": (get_subscriptions, True),
        "public-settings/get": (get_public_settings, False),
    }


class DdpConnection:
    """One WebSocket client: reads frames from the HTTP handler's socket and answers DDP messages."""

    def __init__(self, chat, rfile, wfile):
        self.chat = chat
        self.rfile = rfile
        self.wfile = wfile
        self.write_lock = threading.Lock()
        self.user_id = None
        self.subs = {}

    def frame(self, opcode, payload):
        header = bytes([0x80 | opcode])
        n = len(payload)
        if n < 126:
            header += bytes([n])
        elif n < 65536:
            header += bytes([126]) + n.to_bytes(2, "big")
        else:
            header += bytes([127]) + n.to_bytes(8, "big")
        with self.write_lock:
            self.wfile.write(header + payload)
            self.wfile.flush()

    def send(self, message):
        self.frame(1, json.dumps(message, ensure_ascii=False).encode("utf-8"))

    def read_frame(self):
        head = self.rfile.read(2)
        if len(head) < 2:
            return None, None, b""
        fin, opcode = head[0] & 0x80, head[0] & 0x0F
        masked, n = head[1] & 0x80, head[1] & 0x7F
        if n == 126:
            n = int.from_bytes(self.rfile.read(2), "big")
        elif n == 127:
            n = int.from_bytes(self.rfile.read(8), "big")
        mask = self.rfile.read(4) if masked else b"\0\0\0\0"
        data = bytearray(self.rfile.read(n))
        for i in range(len(data)):
            data[i] ^= mask[i % 4]
        return fin, opcode, bytes(data)

    def run(self):
        self.chat.connections.append(self)
        try:
            text = b""
            while True:
                fin, opcode, data = self.read_frame()
                if opcode is None or opcode == 8:
                    if opcode == 8:
                        self.frame(8, data[:2])
                    return
                if opcode == 9:
                    self.frame(10, data)
                    continue
                if opcode in (0, 1):
                    text += data
                    if fin:
                        self.on_text(text.decode("utf-8"))
                        text = b""
        except (ConnectionError, OSError):
            pass
        finally:
            self.chat.connections.remove(self)

    def on_text(self, text):
        print("[stand-in] ddp <- " + text, file=sys.stderr, flush=True)
        try:
            message = json.loads(text)
        except ValueError:
            return self.send({"msg": "error", "reason": "Bad request"})
        kind = message.get("msg")
        if kind == "connect":
            self.send({"msg": "connected", "session": secrets.token_hex(8)})
        elif kind == "ping":
            self.send({"msg": "pong"} if "id" not in message else {"msg": "pong", "id": message["id"]})
        elif kind == "pong":
            pass
        elif kind == "method":
            self.on_method(message)
        elif kind == "sub":
            params = message.get("params") or [""]
            self.subs[message["id"]] = (message.get("name"), str(params[0]))
            self.send({"msg": "ready", "subs": [message["id"]]})
        elif kind == "unsub":
            self.subs.pop(message.get("id"), None)
            self.send({"msg": "nosub", "id": message.get("id")})

    def on_method(self, message):
        reply = {"msg": "result", "id": message.get("id")}
        method = self.chat.METHODS.get(message.get("method"))
        try:
            if method is None:
                raise DdpError(404, "Method '%s' not found" % message.get("method"))
            func, needs_login = method
            if needs_login and self.user_id is None:
                raise DdpError(401, "You must be logged in")
            with self.chat.st.lock:
                result = func(self.chat, self, message.get("params") or [])
                self.chat.st.save()
            if result is not None:
                reply["result"] = result
        except DdpError as e:
            reply["error"] = {"isClientSafe": True, "error": e.error, "reason": e.reason, "message": e.reason,
                              "errorType": "Meteor.Error"}
        except (KeyError, IndexError, TypeError, ValueError, AttributeError) as e:
            reply["error"] = {"error": 400, "reason": "Bad request: " + repr(e), "errorType": "Meteor.Error"}
        self.send(reply)


class Request:
    def __init__(self, handler, query, body, raw=b""):
        self.headers = handler.headers
        self.token = handler.headers.get("X-API-Token")
        self.query = query
        self.body = body
        # The body as sent (a multipart upload is not JSON).
        self.raw = raw


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    state = None

    def handle_request(self, method):
        parts = urlsplit(self.path)
        path = parts.path.strip("/")
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        self.raw = raw
        try:
            body = json.loads(raw) if raw and "json" in (self.headers.get("Content-Type") or "") else None
            for route_method, pattern, func in ROUTES:
                match = re.fullmatch(pattern, path)
                if route_method == method and match:
                    with self.state.lock:
                        # The server knows each installation that calls it (X-Installation-Id).
                        if self.headers.get("X-Installation-Id"):
                            self.state.data["installations"].setdefault(self.headers["X-Installation-Id"], {"events": []})
                        try:
                            result = func(self.state, Request(self, parse_qs(parts.query), body, raw), *match.groups())
                        finally:  # a refusal may change the state too (a wrong PIN counted)
                            self.state.save()
                    return self.reply(200 if result is not None else 204, result)
            raise ApiError(404, {"status": "notFound"})
        except ApiError as e:
            return self.reply(e.code, e.body)
        except (KeyError, ValueError, TypeError) as e:
            return self.reply(400, {"status": "badRequest", "message": repr(e)})

    def reply(self, code, result):
        page = isinstance(result, Page)
        data = b"" if result is None else result.encode("utf-8") if page else json.dumps(result, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        if data:
            self.send_header("Content-Type", getattr(result, "content_type", "text/html; charset=utf-8") if page else "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        if urlsplit(self.path).path.rstrip("/") == "/websocket" and \
                (self.headers.get("Upgrade") or "").lower() == "websocket":
            return self.upgrade()
        self.handle_request("GET")

    def upgrade(self):
        """Takes the connection over for the chat's DDP (no extensions are agreed)."""
        key = self.headers.get("Sec-WebSocket-Key", "")
        accept = base64.b64encode(hashlib.sha1((key + WS_GUID).encode("ascii")).digest()).decode("ascii")
        self.send_response(101, "Switching Protocols")
        self.send_header("Upgrade", "websocket")
        self.send_header("Connection", "Upgrade")
        self.send_header("Sec-WebSocket-Accept", accept)
        self.end_headers()
        self.wfile.flush()
        self.close_connection = True
        DdpConnection(self.state.chat, self.rfile, self.wfile).run()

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
    Handler.state.chat = Chat(Handler.state)
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"[stand-in] listening on http://127.0.0.1:{port}", file=sys.stderr, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main(sys.argv)
