# Part H (chats): routes of the stand-in server, run in server.py's namespace (State, ApiError,
# ROUTES, me).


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


def chat_room_messages(st, req, room_id):
    """GET chat/rooms/{roomId}/messages: the room's messages as the chat server keeps them (author and text), for the tests."""
    return [{"u": m["u"], "msg": m["msg"], "t": m.get("t"), "reactions": m.get("reactions", {})}
            for m in st.data["chat"]["messages"] if m["rid"] == room_id]


ROUTES += [
    ("GET", r"chat/rooms/(\w+)/messages", chat_room_messages),
    ("GET", r"chat/rooms/(\w+)/notifications", chat_room_notifications),
    ("PUT", r"profiles/(\d+)/chat/rooms/settings", chat_room_settings),
]
