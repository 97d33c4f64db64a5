# Stand-in routes of feeds (run in server.py's namespace): the web pages that feed posts link to
# ("webPages" of data_i.json: a page's name and its Open Graph tags), served as HTML with og: meta
# tags, which the posts' link previews (OpenGraphLoader) read; and the feed components of the
# events ("feedComponents" of data_i.json), added to the event's settings after routes_b.py's components
# (routes_l.py's settings route reads them through b_event_settings). What the organiser and the other
# attendees do meanwhile, past the app: another attendee's post, a feed opened to signed-in attendees
# only, and the event's profile component (whether the event asks for a sign-in when it opens).
import html as _html


def i_web_page(st, req, name):
    page = st.data.get("webPages", {}).get(name)
    if page is None:
        raise ApiError(404, {"status": "notFound"})
    meta = "".join('<meta property="og:%s" content="%s">' % (key, _html.escape(value)) for key, value in page.items())
    return Page("<!DOCTYPE html><html><head>%s<title>%s</title></head><body></body></html>"
                % (meta, _html.escape(page.get("title", ""))))


_b_event_settings = b_event_settings


def b_event_settings(st, req, event_id, locale):
    settings = _b_event_settings(st, req, event_id, locale)
    settings["components"] = settings["components"] + st.data.get("feedComponents", {}).get(event_id, [])
    return settings


def i_post_by(st, req, feed_id, theme_id, attendee_id):
    feed = next((f for f in st.data.get("feeds", []) if str(f["id"]) == feed_id), None)
    author = next((p for p in st.data["profiles"] if feed is not None and p["eventId"] == feed["eventId"]
                   and str(p["attendeeId"]) == attendee_id), None)
    if author is None:
        raise ApiError(404, {"status": "notFound"})
    posts = st.data.setdefault("posts", [])
    now = now_iso()
    post = {"id": max([p["id"] for p in posts], default=0) + 1, "feedId": feed["id"], "themeId": int(theme_id),
            "author": {"id": author["attendeeId"], "fullName": f"{author['firstName']} {author['lastName']}"},
            "text": req.body["text"], "createdAt": now, "updatedAt": now, "publishedAt": now}
    posts.append(post)
    return post


def i_feed_access(st, req, feed_id):
    feed = next((f for f in st.data.get("feeds", []) if str(f["id"]) == feed_id), None)
    if feed is None:
        raise ApiError(404, {"status": "notFound"})
    feed["signedInOnly"] = bool(req.body.get("signedInOnly"))
    return {k: feed[k] for k in ("id", "signedInOnly")}


def i_event_profile(st, req, event_id):
    st.event_by_id(int(event_id))
    components = [c for c in st.data.setdefault("eventComponents", {}).get(event_id, []) if c["type"] != "Profile"]
    profile = {"type": "Profile", "uuid": f"profile-{event_id}", "icon": "profile", "name": "My profile", "settings": req.body}
    st.data["eventComponents"][event_id] = components + [profile]
    return profile


ROUTES.insert(0, ("GET", r"content/([^/]+)/event-settings/([^/]+)/EventSettings\.json", b_event_settings))
ROUTES += [
    ("GET", r"pages/([\w-]+)", i_web_page),
    ("POST", r"feeds/(\d+)/themes/(\d+)/posts-by/(\d+)", i_post_by),
    ("PUT", r"feeds/(\d+)/access", i_feed_access),
    ("PUT", r"events/(\d+)/profile", i_event_profile),
]
