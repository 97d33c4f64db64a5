# Maps: routes of the stand-in server, run in server.py's namespace after routes_b.py.
# The maps and catalog components of the events ("mapsComponents", "catalogComponents" of
# data_l.json) stand in the event's settings after the components that routes_b.py and routes_k.py add; the floor plans of the indoor maps collection
# are served as PNG images of the plan's size, one plain colour.
# Also the catalogs with their images served here, and the schedule locations with their indoor pins.
import struct
import zlib


class LImage(Page):
    """An image that a route serves as it is (its bytes held as latin-1 characters)."""

    def encode(self, *args, **kwargs):
        return str.encode(self, "latin-1")


def l_event_settings(st, req, event_id, locale):
    settings = k_event_settings(st, req, event_id, locale)
    settings["components"] = (settings["components"] + st.data.get("mapsComponents", {}).get(event_id, [])
                              + st.data.get("catalogComponents", {}).get(event_id, []))
    return settings


def l_png(width, height, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    row = b"\x00" + bytes(rgb) * width
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * height)) + chunk(b"IEND", b""))


def l_floor_plan(st, req, event_id, name):
    # The plan whose address ends with this file, in any locale's collection of the event.
    for path, files in st.data["content"].get(event_id, {}).items():
        if path.endswith("/IndoorMapCollection.json"):
            for plan in files.get("maps", []):
                if plan.get("url", "").endswith(f"/maps/{name}"):
                    return LImage(l_png(plan["width"], plan["height"], (0xEE, 0xEE, 0xEE)).decode("latin-1"))
    raise ApiError(404, {"status": "notFound"})


ROUTES.insert(0, ("GET", r"content/([^/]+)/event-settings/([^/]+)/EventSettings\.json", l_event_settings))
ROUTES.insert(0, ("GET", r"content/([^/]+)/maps/([^/]+\.png)", l_floor_plan))


# A catalog's images (its logos) are served by the stand-in itself: their content.example
# addresses come back under the address the app asked (its Host), each a plain PNG of 16x16.
def l_catalog(st, req, catalog_id):
    found = catalog(st, req, catalog_id)
    return json.loads(json.dumps(found).replace("https://content.example/", f"http://{req.headers.get('Host')}/"))


def l_catalog_image(st, req, event_id, name):
    return LImage(l_png(16, 16, (0x35, 0x6A, 0xFF)).decode("latin-1"))


ROUTES.insert(0, ("GET", r"catalogs/(\d+)", l_catalog))
ROUTES.insert(0, ("GET", r"content/([^/]+)/catalogs/([^/]+\.png)", l_catalog_image))


# The schedule's locations with the indoor pin that data_l.json's "scheduleLocationsL" gives
# them (by event and location id), served with the rest of the schedule file.
_l_content = content


def content(st, req, event_id, path):
    files = _l_content(st, req, event_id, path)
    pins = st.data.get("scheduleLocationsL", {}).get(str(event_id), {})
    if path.startswith("schedule/") and path.endswith("/Schedule.json") and pins:
        files = dict(files, locations=[dict(place, **pins.get(str(place["id"]), {})) for place in files.get("locations", [])])
    return files


# A catalog video's media (data_l.json's "media", by event and media id): the address it plays
# from, its content.example address under the address the app asked (its Host), as the catalogs'.
def l_media(st, req, media_id):
    event = st.event_by_token(req.token)
    found = st.data.get("media", {}).get(str(event["id"]), {}).get(media_id)
    if found is None:
        raise ApiError(404, {"status": "notFound"})
    return json.loads(json.dumps(found).replace("https://content.example/", f"http://{req.headers.get('Host')}/"))


ROUTES.insert(0, ("GET", r"media/(\d+)", l_media))
