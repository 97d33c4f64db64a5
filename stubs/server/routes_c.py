# Stand-in routes of sign-in, run in server.py's namespace: sign-in through a social
# service (Google, VK) and through the corporate SSO. The services themselves are outside: a
# social account or SSO code of data_c.json stands for what they would have confirmed; a Google ID
# token is checked for the app's client id (googleClientId) and its account linked or found by e-mail.


def signed_in(st, event, profile):
    if profile.get("premoderation"):
        return {"status": "premoderation"}
    if profile.get("blocked"):
        return {"status": "blocked"}
    return {"status": "success", "attendeeId": profile["attendeeId"],
            "token": {"accessToken": st.new_session(profile)}}


def google_account(st, body):
    """The Google account that an ID token (as the device's Google provider issues it for the app's
    client id) confirms: issuer, audience, expiry, verified e-mail and the user id sent must agree."""
    try:
        part = body.get("token", "").split(".")[1]
        claims = json.loads(base64.urlsafe_b64decode(part + "=" * (-len(part) % 4)))
    except (IndexError, ValueError):
        raise ApiError(401, {"status": "invalidCredentials"})
    if claims.get("iss") not in ("https://accounts.google.com", "accounts.google.com") \
            or claims.get("aud") != st.data["googleClientId"] or claims.get("exp", 0) < time.time() \
            or not claims.get("email_verified") or claims.get("email") != body.get("userId"):
        raise ApiError(401, {"status": "invalidCredentials"})
    return claims["email"]


def login_social(st, req):
    event = st.event_by_token(req.token)
    body = req.body
    if body.get("type") == "google":
        email = google_account(st, body)
        for account in st.data["socialAccounts"]:
            if account["eventId"] == event["id"] and account["type"] == "google" and account["userId"] == email:
                return signed_in(st, event, st.profile_by_attendee(event, account["attendeeId"]))
        body = dict(body, email=email)
    for account in st.data["socialAccounts"]:
        if account["eventId"] == event["id"] and account["type"] == body.get("type") \
                and account["userId"] == body.get("userId") and account["token"] == body.get("token"):
            return signed_in(st, event, st.profile_by_attendee(event, account["attendeeId"]))
    # An account the event does not know yet is found by its confirmed e-mail.
    profile = st.profile_by_contact(event, body["email"]) if body.get("email") else None
    if profile is None:
        raise ApiError(404, {"status": "notFound"})
    return signed_in(st, event, profile)


def login_sso(st, req):
    event = st.event_by_token(req.token)
    for record in st.data["ssoCodes"]:
        if record["eventId"] == event["id"] and record["code"] == req.body.get("code"):
            return signed_in(st, event, st.profile_by_attendee(event, record["attendeeId"]))
    raise ApiError(401, {"status": "invalidCredentials"})


ROUTES += [
    ("POST", r"auth/login/social", login_social),
    ("POST", r"auth/login/gazprom", login_sso),
]


# PIN requests as the real API answers them, from the stand-in's state: a profile that awaits moderation
# (registered while its event's premoderation was on) gets no PIN while the event's premoderation stays on;
# a contact that gave PIN_TRIES wrong PINs in a row is blocked for BLOCK_SECONDS; a phone gets at most
# SMS_LIMIT texts in SMS_PERIOD seconds (the outbox's sends to it).
PIN_TRIES, BLOCK_SECONDS, SMS_LIMIT, SMS_PERIOD = 3, 600, 3, 3600


def pin_blocked(profile):
    return profile.get("blockedUntil", 0) > time.time()


def wrong_pin(profile):
    profile["wrongPins"] = profile.get("wrongPins", 0) + 1
    if profile["wrongPins"] >= PIN_TRIES:
        profile.update(wrongPins=0, blockedUntil=time.time() + BLOCK_SECONDS)


# The app's PIN field takes eight digits (EnterPinLayout), so the PINs sent are of eight digits.
def make_pin(st, event, profile):
    contact = contact_of(profile)
    if contact is None:
        return {"status": "no_contact"}
    if profile.get("deleted"):
        return {"status": "deleted"}
    if event.get("premoderation") and profile.get("premoderation"):
        return {"status": "premoderation"}
    if pin_blocked(profile):
        return {"status": "blocked"}
    if contact["type"] == "Phone" and SMS_LIMIT <= sum(1 for m in st.data["outbox"] if m["type"] == "Phone"
                                                       and m["to"] == contact["value"] and m["time"] > time.time() - SMS_PERIOD):
        return {"status": "smsLimitExceeded"}
    pin = "%08d" % random.randint(0, 99999999)
    st.data["pins"].append({"eventId": event["id"], "attendeeId": profile["attendeeId"], "pin": pin,
                            "expires": time.time() + CODE_TTL})
    st.send(contact["type"], contact["value"], f"Your PIN: {pin}")
    return {"status": "success", "contact": contact}


# A quickstart token is also a sign-in of the same person to another event (the app sends that
# event's access token): it stands for the attendee of the event asked for with that person's
# e-mail or phone. data_c.json's "otherEventProfiles" join the data's "profiles" (Anna at event 102).
_c_state_init = State.__init__


def c_state_init(self, *args, **kwargs):
    _c_state_init(self, *args, **kwargs)
    self.data["profiles"] += self.data.get("otherEventProfiles", [])


State.__init__ = c_state_init


def c_quickstart_record(st, req, token):
    session = next((s for s in st.data["sessions"] if token and s["token"] == token), None)
    if session is None:
        return quickstart_profile_record(st, token)
    own = st.profile_by_attendee(st.event_by_id(session["eventId"]), session["attendeeId"])
    event = st.event_by_token(req.token)
    for contact in (own.get("email"), own.get("phone")):
        profile = st.profile_by_contact(event, contact) if contact else None
        if profile is not None:
            return profile
    raise ApiError(404, {"status": "notFound"})


def c_quickstart_auth(st, req, token):
    profile = c_quickstart_record(st, req, token)
    return {"status": "success", "attendeeId": profile["attendeeId"], "token": {"accessToken": st.new_session(profile)}}


def c_quickstart_profile(st, req, token):
    profile = c_quickstart_record(st, req, token)
    return {k: profile[k] for k in ("firstName", "lastName", "thumbnail", "company", "position") if k in profile}


ROUTES.insert(0, ("POST", r"auth/quickstart/([^/]+)", c_quickstart_auth))
ROUTES.insert(0, ("GET", r"auth/quickstart/([^/]+)/profile", c_quickstart_profile))
