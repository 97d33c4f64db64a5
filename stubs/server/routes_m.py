# Part M (notifications and background services): routes of the stand-in server, run in
# server.py's namespace (State, ApiError, ROUTES).


def confirm_notification(st, req):
    """POST notifications/confirm: the app confirms that a push reached the device."""
    body = req.body or {}
    for key in ("eventId", "profileId", "id"):
        if body.get(key) is None:
            raise ApiError(400, {"error": "%s is required" % key})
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
