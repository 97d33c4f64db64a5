# Stand-in routes of part I (run in server.py's namespace): the web pages that feed posts link to
# ("webPages" of data_i.json: a page's name and its Open Graph tags), served as HTML with og: meta
# tags, which the posts' link previews (OpenGraphLoader) read; and the feed components of the
# events ("feedComponents" of data_i.json), added to the event's settings after part B's components
# (part L's settings route reads them through b_event_settings).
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


ROUTES.insert(0, ("GET", r"content/([^/]+)/event-settings/([^/]+)/EventSettings\.json", b_event_settings))
ROUTES += [
    ("GET", r"pages/([\w-]+)", i_web_page),
]
