# Stand-in routes of streams (run in server.py's namespace): the live streams of an event
# ("streams" of data_o.json: each with its eventId, type hls/zoom and settings), and the organiser's
# publishing of an event's live components ("liveComponents" of data_o.json, by uuid) into the
# event's settings (the "eventComponents" that routes_b.py adds), and of its branding partner (the
# top menu logo of its settings' branding).


def o_streams(st, req, event_id):
    st.event_by_id(int(event_id))
    return {"streams": [{k: v for k, v in s.items() if k != "eventId"}
                        for s in st.data.get("streams", []) if s["eventId"] == int(event_id)]}


def o_publish_component(st, req, event_id, uuid):
    component = next((c for c in st.data.get("liveComponents", {}).get(event_id, []) if c["uuid"] == uuid), None)
    if component is None:
        raise ApiError(404, {"status": "notFound"})
    st.data.setdefault("eventComponents", {}).setdefault(event_id, []).append(component)
    return component


def o_set_partner(st, req, event_id):
    st.event_by_id(int(event_id))
    st.data.setdefault("eventPartners", {})[event_id] = req.body
    return req.body


_o_event_settings = b_event_settings


def b_event_settings(st, req, event_id, locale):
    # Read by name at each call (routes_k.py's settings route), so the partner set goes into every form.
    settings = _o_event_settings(st, req, event_id, locale)
    partner = st.data.get("eventPartners", {}).get(event_id)
    if partner is not None:
        settings["branding"] = dict(settings.get("branding", {}), topMenuLogo=partner)
    return settings


ROUTES += [
    ("PUT", r"events/(\d+)/branding/partner", o_set_partner),
    ("GET", r"events/(\d+)/streams", o_streams),
    ("POST", r"events/(\d+)/components/([^/]+)", o_publish_component),
]
