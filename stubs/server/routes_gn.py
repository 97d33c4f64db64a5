# Stand-in routes of part GN (profile, web pages and media), run in server.py's namespace: the
# signed-in user's profile (read, change its fields, photo, personal-data report) and the web
# pages, zipped web apps, media and images that the web and media screens load.
import io
import zipfile

# Event 101's profile: the profile model of its content ("profileModels" of data_g.json: the fields the
# edit screen shows), and its profile component ("profileComponents"), which its organiser publishes into
# the event's settings as routes_o.py publishes live components: POST events/101/components/profile-101.
_gn_state_init = State.__init__


def gn_state_init(self, *args, **kwargs):
    _gn_state_init(self, *args, **kwargs)
    for event_id, files in self.data.get("profileModels", {}).items():
        self.data["content"].setdefault(event_id, {}).update(files)
    for event_id, components in self.data.get("profileComponents", {}).items():
        self.data.setdefault("liveComponents", {}).setdefault(event_id, []).extend(components)


State.__init__ = gn_state_init

# The attendee keys that are profile fields; a field's id is its type's name.
PROFILE_FIELD_TYPES = ("firstName", "lastName", "imageUrl", "company", "position", "city", "phone", "email",
                       "skills", "interests", "description", "facebook", "twitter", "vk", "linkedIn",
                       "instagram")


def profile_view(profile):
    hidden = profile.get("hiddenFields", [])
    fields = [{"id": key, "type": key, "value": profile[key], "hiddenByUser": key in hidden}
              for key in PROFILE_FIELD_TYPES if profile.get(key) is not None]
    return {"id": profile["attendeeId"], "externalId": profile["attendeeId"], "fields": fields,
            "personalInfo": profile.get("personalInfo"), "acl": profile.get("acl", []),
            "groups": profile.get("groups", []), "isOrganizer": bool(profile.get("isOrganizer"))}


def get_my_profile(st, req, profile_id=None):
    profile = me(st, req)
    if profile_id is not None and int(profile_id) != profile["attendeeId"]:
        raise ApiError(404, {"status": "notFound"})
    view = profile_view(profile)
    # The attendee's personal info that the event's organisers wrote (data_g.json), unless the
    # profile record holds its own.
    if view["personalInfo"] is None:
        view["personalInfo"] = st.data.get("personalInfo", {}).get(str(profile["eventId"]), {}).get(str(profile["attendeeId"]))
    return view


def update_my_profile(st, req):
    profile = me(st, req)
    hidden = set(profile.get("hiddenFields", []))
    for change in req.body:
        key = change["fieldId"]
        if key not in PROFILE_FIELD_TYPES:
            raise ApiError(400, {"status": "badRequest", "message": "unknown field " + key})
        if change.get("value"):
            profile[key] = change["value"]
        else:
            profile.pop(key, None)
        (hidden.add if change.get("hiddenByUser") else hidden.discard)(key)
    profile["hiddenFields"] = sorted(hidden)
    return profile_view(profile)


def delete_avatar(st, req):
    me(st, req).pop("imageUrl", None)
    return None


def profile_report(st, req):
    profile = me(st, req)
    return {"format": (req.query.get("format") or ["DEFAULT"])[0], "profile": profile_view(profile),
            "notifications": profile.get("notifications"), "language": profile.get("language")}


ROUTES += [
    ("GET", r"profile/report", profile_report),
    ("GET", r"profile/(\d+)", get_my_profile),
    ("GET", r"profile", get_my_profile),
    ("PATCH", r"profile", update_my_profile),
    ("DELETE", r"profile/avatar", delete_avatar),
]


def stored_profile(st, req, event_id, attendee_id):
    """The stand-in's own record of a profile, as it holds it now (for the tests)."""
    for profile in st.data["profiles"]:
        if str(profile["eventId"]) == event_id and str(profile["attendeeId"]) == attendee_id:
            return profile
    raise ApiError(404, {"status": "notFound"})


ROUTES += [
    ("GET", r"stand-in/profiles/(\d+)/(\d+)", stored_profile),
]


# The event's content images (data_n.json's "contentImages": per event, a name and its size),
# served as PNGs of one plain colour (routes_l.py's l_png), and a post with such a picture ("image": its
# name, given at this server's address) that an attendee of a feed's event writes (for the tests,
# beside routes_i.py's posts-by).
class NImage(Page):
    """A PNG image that a route serves as it is (its bytes held as latin-1 characters), with its type."""
    content_type = "image/png"

    def encode(self, *args, **kwargs):
        return str.encode(self, "latin-1")


def n_content_image(st, req, event_id, name):
    size = st.data.get("contentImages", {}).get(event_id, {}).get(name)
    if size is None:
        raise ApiError(404, {"status": "notFound"})
    return NImage(l_png(size[0], size[1], (0x44, 0x88, 0xCC)).decode("latin-1"))


def n_image_post_by(st, req, feed_id, theme_id, attendee_id):
    post = i_post_by(st, req, feed_id, theme_id, attendee_id)
    event_id = next(f["eventId"] for f in st.data["feeds"] if f["id"] == post["feedId"])
    url = "http://%s/content/%s/images/%s.png" % (req.headers["Host"], event_id, req.body["image"])
    post["image"] = {"id": post["id"], "url": url}
    return post


ROUTES.insert(0, ("GET", r"content/([^/]+)/images/([^/]+)\.png", n_content_image))
ROUTES += [
    ("POST", r"feeds/(\d+)/themes/(\d+)/image-posts-by/(\d+)", n_image_post_by),
]
