# Stand-in routes of part O (run in server.py's namespace): the live streams of an event
# ("streams" of data_o.json: each with its eventId, type hls/zoom and settings).


def o_streams(st, req, event_id):
    st.event_by_id(int(event_id))
    return {"streams": [{k: v for k, v in s.items() if k != "eventId"}
                        for s in st.data.get("streams", []) if s["eventId"] == int(event_id)]}


ROUTES += [
    ("GET", r"events/(\d+)/streams", o_streams),
]
