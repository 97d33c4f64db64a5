# Outdoor map: routes of the stand-in server, run in server.py's namespace. An event's
# outdoor map (EventContentApi.getGlobalMap: maps/{locale}/GlobalMap.json under the event's
# content) is read from "globalMaps" of data_l5.json (event id -> locale -> the map), put before
# the content route, which serves the files of data.json's "content".


def l5_global_map(st, req, event_id, locale):
    found = st.data.get("globalMaps", {}).get(str(event_id), {}).get(locale)
    if found is None:
        raise ApiError(404, {"status": "notFound"})
    return found


ROUTES.insert(0, ("GET", r"content/([^/]+)/maps/([^/]+)/GlobalMap\.json", l5_global_map))
