# Chats: routes of the stand-in server, run in server.py's namespace (State, ApiError,
# ROUTES, me); and the chats component of the events ("chatComponents" of data_h.json), added to the
# event's settings after routes_b.py's components, which opens the chats list from the menu.


def chat_room_settings(st, req, profile_id):
    """PUT profiles/{profileId}/chat/rooms/settings: the signed-in profile's pushes of one chat room."""
    profile = me(st, req)
    if str(profile["attendeeId"]) != profile_id and str(profile.get("id")) != profile_id:
        raise ApiError(403, {"error": "not your profile"})
    body = req.body or {}
    room = next((r for r in st.data["chat"]["rooms"] if r["_id"] == body.get("roomId")), None)
    user = str(profile["attendeeId"])
    if room is None or user not in room["members"]:
        raise ApiError(404, {"error": "no such room"})
    if body.get("mobilePushNotifications") not in ("Default", "All", "Mentions", "Nothing",
                                                   "default", "all", "mentions", "nothing"):
        raise ApiError(400, {"error": "mobilePushNotifications is required"})
    room.setdefault("notifications", {})[user] = body["mobilePushNotifications"].lower()
    return None


def chat_room_notifications(st, req, room_id):
    """GET chat/rooms/{roomId}/notifications: each member's push setting of the room, for the tests."""
    room = next((r for r in st.data["chat"]["rooms"] if r["_id"] == room_id), None)
    if room is None:
        raise ApiError(404, {"error": "no such room"})
    return room.get("notifications", {})


def chat_room_subscription(st, req, room_id, user):
    """GET chat/rooms/{roomId}/subscriptions/{userId}: the room as the chat server gives it to the user
    (unread count, the answer to a direct chat's invitation), for the tests."""
    room = next((r for r in st.chat.data["rooms"] if r["_id"] == room_id), None)
    if room is None or user not in room["members"]:
        raise ApiError(404, {"error": "no such room member"})
    return st.chat.subscription_json(user, room)


def chat_room_messages(st, req, room_id):
    """GET chat/rooms/{roomId}/messages: the room's messages as the chat server keeps them (author and text), for the tests."""
    return [{"u": m["u"], "msg": m["msg"], "t": m.get("t"), "reactions": m.get("reactions", {}), "file": m.get("file")}
            for m in st.data["chat"]["messages"] if m["rid"] == room_id]


def chat_rooms_upload(st, req, room_id):
    """POST api/v1/rooms.upload/{roomId}: a file (multipart "file", with the text "msg") sent to the
    room as a message by the chat user of the X-User-Id/X-Auth-Token the chat login gave."""
    from email.parser import BytesParser
    from email.policy import HTTP
    chat = st.chat
    user = chat.data.get("tokens", {}).get(req.headers.get("X-Auth-Token") or "")
    if user is None or user != req.headers.get("X-User-Id"):
        raise ApiError(401, {"success": False, "error": "You must be logged in"})
    room = next((r for r in chat.data["rooms"] if r["_id"] == room_id), None)
    if room is None or user not in room["members"]:
        raise ApiError(403, {"success": False, "errorType": "error-not-allowed", "error": "Not allowed"})
    if room["t"] == "d" and "declined" in room.get("status", {}).values():
        raise ApiError(403, {"success": False, "errorType": "error-action-not-allowed", "error": "Direct chat was declined"})
    if chat.user(user)["username"] in room.get("muted", []):
        raise ApiError(403, {"success": False, "errorType": "error-not-allowed", "error": "You have been muted"})
    form = BytesParser(policy=HTTP).parsebytes(
        b"Content-Type: " + (req.headers.get("Content-Type") or "").encode("latin-1") + b"\r\n\r\n" + req.raw)
    parts = {p.get_param("name", header="content-disposition"): p for p in form.iter_parts()} if form.is_multipart() else {}
    file = parts.get("file")
    if file is None or not file.get_filename():
        raise ApiError(400, {"success": False, "errorType": "error-invalid-file", "error": "No file"})
    content = file.get_payload(decode=True) or b""
    text = parts["msg"].get_content() if "msg" in parts else ""
    m = chat_file_message(chat, room_id, user, file.get_filename(), file.get_content_type(), content, text)
    return {"message": chat.message_json(m), "success": True}


def chat_room_file_by(st, req, room_id, user):
    """POST chat/rooms/{roomId}/files/{userId}: another member sends a file to the room meanwhile
    (JSON name, type, base64 content, msg), past the app; for the tests."""
    room = next((r for r in st.chat.data["rooms"] if r["_id"] == room_id), None)
    if room is None or user not in room["members"]:
        raise ApiError(404, {"error": "no such room member"})
    body = req.body or {}
    m = chat_file_message(st.chat, room_id, user, body["name"], body["type"], base64.b64decode(body["content"]), body.get("msg", ""))
    return {"_id": m["_id"]}


def chat_room_mute(st, req, room_id, user):
    """PUT chat/rooms/{roomId}/muted/{userId} (organiser, {"muted": true|false}): mutes a member of the
    room, whose messages the chat server then refuses, or lifts that."""
    room = next((r for r in st.chat.data["rooms"] if r["_id"] == room_id), None)
    if room is None or user not in room["members"]:
        raise ApiError(404, {"error": "no such room member"})
    username = st.chat.user(user)["username"]
    muted = [u for u in room.get("muted", []) if u != username]
    room["muted"] = muted + [username] if (req.body or {}).get("muted") else muted
    return {"muted": room["muted"]}


def chat_file_message(chat, room_id, user, name, kind, content, text):
    """Keeps the file and sends it to the room as [user]'s message with [text]; the message."""
    file_id = secrets.token_hex(8)
    chat.data.setdefault("uploads", {})[file_id] = {"name": name, "type": kind, "size": len(content),
                                                    "content": base64.b64encode(content).decode("ascii")}
    link = "/file-upload/%s/%s" % (file_id, name)
    attachment = {"title": name, "title_link": link, "type": "file"}
    if kind.startswith("image/"):
        attachment.update({"image_url": link, "image_type": kind, "image_size": len(content)})
    else:
        attachment["format"] = name.rsplit(".", 1)[-1] if "." in name else ""
    m = {"_id": secrets.token_hex(8), "rid": room_id, "msg": text, "ts": chat.now(), "u": user, "reactions": {},
         "mentions": [], "file": {"_id": file_id, "name": name, "type": kind}, "attachments": [attachment]}
    chat.data["messages"].append(m)
    chat.changed_message(m)
    return m


_h_event_settings = b_event_settings


def b_event_settings(st, req, event_id, locale):
    settings = _h_event_settings(st, req, event_id, locale)
    settings["components"] = settings["components"] + st.data.get("chatComponents", {}).get(event_id, [])
    return settings


ROUTES.insert(0, ("GET", r"content/([^/]+)/event-settings/([^/]+)/EventSettings\.json", b_event_settings))
ROUTES += [
    ("POST", r"api/v1/rooms\.upload/(\w+)", chat_rooms_upload),
    ("GET", r"chat/rooms/(\w+)/messages", chat_room_messages),
    ("GET", r"chat/rooms/(\w+)/notifications", chat_room_notifications),
    ("GET", r"chat/rooms/(\w+)/subscriptions/(\w+)", chat_room_subscription),
    ("POST", r"chat/rooms/(\w+)/files/(\w+)", chat_room_file_by),
    ("PUT", r"chat/rooms/(\w+)/muted/(\w+)", chat_room_mute),
    ("PUT", r"profiles/(\d+)/chat/rooms/settings", chat_room_settings),
]
