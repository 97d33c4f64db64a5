# Part K (tasks and tracks): routes of the stand-in server, run in server.py's namespace after
# routes_ijk.py. The dashboard's tracks block lists the signed-in attendee's tracks of the event
# (the data's "tracks" with the attendee's progress, as the my tracks list does); it is put before
# the dashboard's fixed data of part B, so the block follows the attendee's progress.


def k_dashboard_tracks(st, req):
    return ijk_tracks(st, req)


ROUTES.insert(0, ("GET", r"dashboard/tracks", k_dashboard_tracks))


def k_task_attachment(st, req, task_id, attachment_id):
    # A file of the task itself, with its address on this server, as a storage link would give it.
    for attachment in ijk_task_of(st, req, task_id).get("attachments", []):
        if str(attachment["id"]) == str(attachment_id):
            return dict(attachment, url=f"http://{req.headers.get('Host')}/task-files/{attachment_id}")
    raise ApiError(404, {"status": "notFound"})


ROUTES.append(("GET", r"tasks/(\d+)/attachments/(\d+)", k_task_attachment))
