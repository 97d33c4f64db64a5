# Stand-in routes of web and media, run in server.py's namespace after routes_gn.py: the
# zipped web apps of an event's web components (data_n.json's "webApps": per event, the WebView
# components of type Zip, which the organiser publishes as routes_o.py publishes live components;
# "webAppFiles": per app, its files by path), served as zip archives built from those files.
import io
import zipfile

_n_state_init = State.__init__


def n_state_init(self, *args, **kwargs):
    _n_state_init(self, *args, **kwargs)
    for event_id, components in self.data.get("webApps", {}).items():
        self.data.setdefault("liveComponents", {}).setdefault(event_id, []).extend(components)


State.__init__ = n_state_init


class NZip(Page):
    """A zip archive that a route serves as it is (its bytes held as latin-1 characters)."""
    content_type = "application/zip"

    def encode(self, *args, **kwargs):
        return str.encode(self, "latin-1")


def n_web_app(st, req, event_id, name):
    files = st.data.get("webAppFiles", {}).get(name)
    if files is None:
        raise ApiError(404, {"status": "notFound"})
    archive = io.BytesIO()
    with zipfile.ZipFile(archive, "w") as z:
        for path, text in files.items():
            z.writestr(path, text)
    return NZip(archive.getvalue().decode("latin-1"))


_n_event_settings = b_event_settings


def b_event_settings(st, req, event_id, locale):
    # A zipped web app is fetched by the app's own HTTP client at the address its component names,
    # so its content.example address is given under this server's address (the Host the app asked).
    settings = _n_event_settings(st, req, event_id, locale)
    host = "http://%s/" % req.headers.get("Host")
    settings["components"] = [
        dict(c, settings=dict(c["settings"], url=c["settings"]["url"].replace("https://content.example/", host)))
        if c.get("type") == "WebView" and c.get("settings", {}).get("type") == "Zip" else c
        for c in settings["components"]]
    return settings


ROUTES.insert(0, ("GET", r"content/([^/]+)/webapps/([^/]+)\.zip", n_web_app))


def n_part(req, name):
    """The part [name] of a multipart request: its bytes and content type (None when it has none)."""
    from email.parser import BytesParser
    from email.policy import HTTP
    message = BytesParser(policy=HTTP).parsebytes(
        b"Content-Type: " + (req.headers.get("Content-Type") or "").encode() + b"\r\n\r\n" + req.raw)
    part = next((p for p in message.iter_parts()
                 if p.get_param("name", header="content-disposition") == name), None) if message.is_multipart() else None
    return part and (part.get_payload(decode=True) or b"", part.get_content_type())


def n_file(content, content_type):
    """[content] served as it is, as [content_type]."""
    page = NImage(content.decode("latin-1"))
    page.content_type = content_type
    return page


# The photo that a profile's edit screen uploads (multipart, part "image") is kept with the profile as
# "imageUpload" (its size, SHA-1, type and bytes in base64) and served at the address the profile's imageUrl
# names, on this server (the Host the app asked), under the photo's SHA-1: a new photo gets a new address.
def n_set_avatar(st, req):
    upload = n_part(req, "image")
    if upload is None:
        raise ApiError(400, {"status": "noImage"})
    profile = me(st, req)
    sha1 = hashlib.sha1(upload[0]).hexdigest()
    profile["imageUpload"] = {"size": len(upload[0]), "sha1": sha1, "type": upload[1], "data": base64.b64encode(upload[0]).decode()}
    profile["imageUrl"] = "http://%s/content/%d/avatars/%d-%s" % (req.headers.get("Host"), profile["eventId"], profile["attendeeId"], sha1)
    return {"imageUrl": profile["imageUrl"]}


def n_avatar(st, req, event_id, attendee_id, sha1):
    profile = st.profile_by_attendee(st.event_by_id(event_id), int(attendee_id)) or {}
    upload = profile.get("imageUpload")
    if upload is None or upload["sha1"] != sha1 or not profile.get("imageUrl", "").endswith(sha1):
        raise ApiError(404, {"status": "notFound"})
    return n_file(base64.b64decode(upload["data"]), upload["type"])


ROUTES.insert(0, ("POST", r"profile/avatar", n_set_avatar))
ROUTES.insert(0, ("GET", r"content/(\d+)/avatars/(\d+)-(\w+)", n_avatar))
