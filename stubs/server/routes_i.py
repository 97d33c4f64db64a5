# Stand-in routes of part I (run in server.py's namespace): the web pages that feed posts link to
# ("webPages" of data_i.json: a page's name and its Open Graph tags), served as HTML with og: meta
# tags, which the posts' link previews (OpenGraphLoader) read.
import html as _html


def i_web_page(st, req, name):
    page = st.data.get("webPages", {}).get(name)
    if page is None:
        raise ApiError(404, {"status": "notFound"})
    meta = "".join('<meta property="og:%s" content="%s">' % (key, _html.escape(value)) for key, value in page.items())
    return Page("<!DOCTYPE html><html><head>%s<title>%s</title></head><body></body></html>"
                % (meta, _html.escape(page.get("title", ""))))


ROUTES += [
    ("GET", r"pages/([\w-]+)", i_web_page),
]
