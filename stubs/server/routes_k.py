# Tasks and tracks: routes of the stand-in server, run in server.py's namespace after
# routes_ijk.py. The dashboard's tracks block lists the signed-in attendee's tracks of the event
# (the data's "tracks" with the attendee's progress, as the my tracks list does); it is put before
# the dashboard's fixed data of routes_b.py, so the block follows the attendee's progress.

from email.parser import BytesParser
from email.policy import HTTP


def k_dashboard_tracks(st, req):
    return ijk_tracks(st, req)


ROUTES.insert(0, ("GET", r"dashboard/tracks", k_dashboard_tracks))


def k_event_settings(st, req, event_id, locale):
    """The event's settings with routes_b.py's components and the tasks and tracks components of the
    data's "learningComponents" (data_k.json), which open the my tasks and my tracks lists from the menu."""
    settings = b_event_settings(st, req, event_id, locale)
    settings["components"] = settings["components"] + st.data.get("learningComponents", {}).get(event_id, [])
    return settings


def k_task_attachment(st, req, task_id, attachment_id):
    # A file of the task itself, with its address on this server, as a storage link would give it.
    for attachment in ijk_task_of(st, req, task_id).get("attachments", []):
        if str(attachment["id"]) == str(attachment_id):
            return dict(attachment, url=f"http://{req.headers.get('Host')}/task-files/{attachment_id}")
    raise ApiError(404, {"status": "notFound"})


ROUTES.append(("GET", r"tasks/(\d+)/attachments/(\d+)", k_task_attachment))


# Files attached to task fields: the app uploads a file for a field (multipart, part "file") and
# names it by the id given back in the field's answer. The uploads are kept in the attendee's
# profile ("taskUploads"), their content beside the other task files ("taskFiles").

def k_add_attachment(st, req, task_id, field_id):
    user = me(st, req)
    task = ijk_task_of(st, req, task_id)
    if not any(str(f["id"]) == str(field_id) and f.get("type") in ("File", "FileOrUrl") for f in task.get("fields", [])):
        raise ApiError(400, {"status": "notAFileField"})
    message = BytesParser(policy=HTTP).parsebytes(
        b"Content-Type: " + (req.headers.get("Content-Type") or "").encode() + b"\r\n\r\n" + req.raw)
    part = next((p for p in message.iter_parts()
                 if p.get_param("name", header="content-disposition") == "file"), None) if message.is_multipart() else None
    if part is None:
        raise ApiError(400, {"status": "noFile"})
    content = part.get_payload(decode=True) or b""
    files = st.data.setdefault("taskFiles", {})
    file_id = max([int(k) for k in files] + [9400]) + 1
    files[str(file_id)] = content.decode("utf-8", "replace")
    upload = {"id": file_id, "name": part.get_filename() or "file", "size": len(content)}
    user.setdefault("taskUploads", []).append(dict(upload, taskId=int(task_id), fieldId=int(field_id)))
    return upload


def k_submit_task(st, req, task_id, submission_id):
    # An answer's file must be one the attendee uploaded for that field; the answer keeps its name
    # and size, as the answers sent show it.
    uploads = me(st, req).get("taskUploads", [])
    for answer in (req.body or {}).get("answers", []):
        if answer.get("attachmentId") is not None:
            upload = next((u for u in uploads if u["id"] == answer["attachmentId"] and u["taskId"] == int(task_id)
                           and u["fieldId"] == answer["fieldId"]), None)
            if upload is None:
                raise ApiError(400, {"status": "unknownAttachment", "fieldId": answer["fieldId"]})
            answer["attachment"] = {k: upload[k] for k in ("id", "name", "size")}
    return ijk_submit_task(st, req, task_id, submission_id)


def k_field_attachment(st, req, task_id, submission_id, field_id, attachment_id):
    sub = ijk_submission_of(st, req, task_id, submission_id)[1]
    for answer in sub.get("answers", []):
        attachment = answer.get("attachment")
        if str(answer["fieldId"]) == str(field_id) and attachment and str(attachment["id"]) == str(attachment_id):
            return dict(attachment, url=f"http://{req.headers.get('Host')}/task-files/{attachment_id}")
    raise ApiError(404, {"status": "notFound"})


ROUTES.insert(0, ("PUT", r"tasks/(\d+)/submissions/(\d+)", k_submit_task))
ROUTES += [
    ("POST", r"tasks/(\d+)/fields/(\d+)/attachments", k_add_attachment),
    ("GET", r"tasks/(\d+)/submissions/(\d+)/fields/(\d+)/attachments/(\d+)", k_field_attachment),
]


def k_review(st, req, task_id, attendee_id):
    """PUT tasks/{id}/attendees/{attendeeId}/review (organiser): reviews the attendee's submission that is in
    review: {"status": "Completed" or "Rejected", "score", "feedback": {"comment", "attachments": task files}}."""
    task = next((t for t in st.data.get("tasks", []) if str(t["id"]) == task_id), None)
    profile = task and st.profile_by_attendee(st.event_by_id(task["eventId"]), int(attendee_id))
    subs = ijk_submissions(profile, task) if profile else []
    if not subs or subs[-1]["status"] != "InReview":
        raise ApiError(404, {"status": "notFound"})
    subs[-1].update({k: req.body[k] for k in ("status", "score", "feedback") if k in req.body})
    return subs[-1]


ROUTES.append(("PUT", r"tasks/(\d+)/attendees/(\d+)/review", k_review))
