# Part K (tasks and tracks): routes of the stand-in server, run in server.py's namespace after
# routes_ijk.py. The dashboard's tracks block lists the signed-in attendee's tracks of the event
# (the data's "tracks" with the attendee's progress, as the my tracks list does); it is put before
# the dashboard's fixed data of part B, so the block follows the attendee's progress.


def k_dashboard_tracks(st, req):
    return ijk_tracks(st, req)


ROUTES.insert(0, ("GET", r"dashboard/tracks", k_dashboard_tracks))
