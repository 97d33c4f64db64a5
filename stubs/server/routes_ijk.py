# Stand-in routes of part IJK (run in server.py's namespace): the signed-in attendee's tasks of
# the event whose X-API-Token is sent ("tasks" of data_ijk.json), with their submissions kept in
# the attendee's profile ("taskSubmissions": task id -> submissions, last one current); the
# attendee's tracks ("tracks"), their progress counted from the courses of their steps that the
# attendee has passed (the stages that the profile's "courses" records completed).


def ijk_event(st, req):
    # Once signed in, the app sends the user's token as the event's (X-API-Token).
    for session in st.data["sessions"]:
        if req.token and session["token"] == req.token:
            return st.event_by_id(session["eventId"])
    return st.event_by_token(req.token)


def ijk_task_of(st, req, task_id):
    event = ijk_event(st, req)
    for task in st.data.get("tasks", []):
        if task["eventId"] == event["id"] and str(task["id"]) == str(task_id):
            return task
    raise ApiError(404, {"status": "notFound"})


def ijk_submissions(user, task):
    return user.setdefault("taskSubmissions", {}).setdefault(str(task["id"]), [])


def ijk_task_view(st, user, task):
    view = {k: v for k, v in task.items() if k not in ("eventId", "track", "course", "autoComplete", "deadlineDate")}
    subs = ijk_submissions(user, task)
    if subs:
        view["lastSubmission"] = subs[-1]
    finalized = [s for s in subs if s["status"] in ("Completed", "Rejected")]
    if finalized:
        view["lastFinalizedSubmission"] = finalized[-1]
    return view


def ijk_tasks(st, req):
    event = ijk_event(st, req)
    user = me(st, req)
    result = []
    for task in st.data.get("tasks", []):
        if task["eventId"] != event["id"]:
            continue
        subs = ijk_submissions(user, task)
        item = {k: task[k] for k in ("id", "name", "description", "deadlineDate", "track", "course") if k in task}
        item["status"] = subs[-1]["status"] if subs else "New"
        result.append(item)
    return result


def ijk_task(st, req, task_id):
    return ijk_task_view(st, me(st, req), ijk_task_of(st, req, task_id))


def ijk_new_submission(user, task):
    subs = ijk_submissions(user, task)
    sub = {"id": int(task["id"]) * 100 + len(subs) + 1, "date": now_iso(), "status": "Started", "answers": []}
    subs.append(sub)
    return sub


def ijk_reload_task(st, req, task_id):
    user = me(st, req)
    task = ijk_task_of(st, req, task_id)
    if not ijk_submissions(user, task):
        ijk_new_submission(user, task)
    return None


def ijk_retake_task(st, req, task_id):
    user = me(st, req)
    task = ijk_task_of(st, req, task_id)
    subs = ijk_submissions(user, task)
    if subs and not task.get("canBeRetaken") and subs[-1]["status"] != "Rejected":
        raise ApiError(400, {"status": "cannotRetake"})
    if not subs or subs[-1]["status"] != "Started":
        ijk_new_submission(user, task)
    return None


def ijk_submission_of(st, req, task_id, submission_id):
    task = ijk_task_of(st, req, task_id)
    for sub in ijk_submissions(me(st, req), task):
        if str(sub["id"]) == str(submission_id):
            return task, sub
    raise ApiError(404, {"status": "notFound"})


def ijk_submit_task(st, req, task_id, submission_id):
    task, sub = ijk_submission_of(st, req, task_id, submission_id)
    if sub["status"] != "Started":
        raise ApiError(400, {"status": "alreadySubmitted"})
    fields = {f["id"]: f for f in task.get("fields", [])}
    answers = req.body.get("answers", [])
    given = {a["fieldId"] for a in answers if a.get("value") or a.get("attachmentId")}
    missing = [i for i, f in fields.items() if f.get("required") and i not in given]
    if missing:
        raise ApiError(400, {"status": "requiredFields", "fields": missing})
    sub["answers"] = answers
    sub["date"] = now_iso()
    if task.get("autoComplete"):
        sub["status"] = "Completed"
        # The points of the fields answered (the task's whole score when its fields have none).
        scored = [f for f in fields.values() if "points" in f]
        sub["score"] = sum(f["points"] for f in scored if f["id"] in given) if scored else task.get("maxScore")
        if task.get("feedback"):
            sub["feedback"] = task["feedback"]
    else:
        sub["status"] = "InReview"
    return sub


def ijk_get_submission(st, req, task_id, submission_id):
    return ijk_submission_of(st, req, task_id, submission_id)[1]


def ijk_feedback_attachment(st, req, task_id, submission_id, attachment_id):
    sub = ijk_submission_of(st, req, task_id, submission_id)[1]
    for attachment in (sub.get("feedback") or {}).get("attachments", []):
        if str(attachment["id"]) == str(attachment_id):
            # The file's address on this server, as a storage link would give it.
            return dict(attachment, url=f"http://{req.headers.get('Host')}/task-files/{attachment_id}")
    raise ApiError(404, {"status": "notFound"})


def ijk_task_file(st, req, file_id):
    if file_id not in st.data.get("taskFiles", {}):
        raise ApiError(404, {"status": "notFound"})
    return st.data["taskFiles"][file_id]


def ijk_steps(st, req, track):
    # A course step is completed once all of its course's stages are, in progress once some are (a course
    # that the server lacks has none).
    steps = []
    for step in track.get("steps", []):
        try:
            stages = quest(st, req, step["content"]["id"])["stages"]
        except ApiError:
            stages = []
        done = sum(1 for stage in stages if stage["isCompleted"])
        status = "Completed" if stages and done == len(stages) else "InProgress" if done else "NotStarted"
        steps.append(dict(step, status=status, progress=done / len(stages) if stages else 0.0))
    return steps


def ijk_progress(steps):
    done = sum(1 for step in steps if step["status"] == "Completed")
    return done, "NotStarted" if done == 0 else "Completed" if done == len(steps) else "InProgress"


def ijk_tracks(st, req):
    event = ijk_event(st, req)
    me(st, req)
    result = []
    for track in st.data.get("tracks", []):
        if track["eventId"] != event["id"]:
            continue
        steps = ijk_steps(st, req, track)
        done, status = ijk_progress(steps)
        item = {k: v for k, v in track.items() if k not in ("eventId", "description", "steps")}
        item.update({"totalSteps": len(steps), "completedSteps": done, "status": status})
        result.append(item)
    return result


def ijk_track(st, req, track_id):
    # One track with its steps and the attendee's progress on them.
    event = ijk_event(st, req)
    me(st, req)
    for track in st.data.get("tracks", []):
        if track["eventId"] == event["id"] and str(track["id"]) == str(track_id):
            steps = ijk_steps(st, req, track)
            view = {k: v for k, v in track.items() if k != "eventId"}
            view.update({"description": track.get("description", ""), "steps": steps,
                         "progress": {"isEnabled": True, "text": f"{ijk_progress(steps)[0]} / {len(steps)}"},
                         "finalScreen": {"isEnabled": False}})
            return view
    raise ApiError(404, {"status": "notFound"})


def ijk_polls(st, req, event_id):
    # The attendee's polls of the event (session ratings are asked on the sessions instead).
    user = me(st, req)
    return [{"id": poll["id"], "name": poll["name"], "status": poll["status"],
             "isCompleted": bool(answers_of(user, poll["id"]))}
            for poll in st.data.get("polls", [])
            if poll["eventId"] == int(event_id) and poll.get("typeValue") != "SessionRating" and not poll.get("isDeleted")]


ROUTES += [
    ("GET", r"events/(\d+)/polls", ijk_polls),
    ("GET", r"tracks", ijk_tracks),
    ("GET", r"tracks/(\d+)", ijk_track),
    ("GET", r"tasks", ijk_tasks),
    ("GET", r"tasks/(\d+)", ijk_task),
    ("POST", r"tasks/(\d+)/reload", ijk_reload_task),
    ("POST", r"tasks/(\d+)/retake", ijk_retake_task),
    ("PUT", r"tasks/(\d+)/submissions/(\d+)", ijk_submit_task),
    ("GET", r"tasks/(\d+)/submissions/(\d+)", ijk_get_submission),
    ("GET", r"tasks/(\d+)/submissions/(\d+)/feedback/attachments/(\d+)", ijk_feedback_attachment),
    ("GET", r"task-files/(\d+)", ijk_task_file),
]
