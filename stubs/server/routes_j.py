# Part J's routes of the server stand-in (run in server.py's namespace): the courses whose stages
# open their content (the data's "scormQuests", read before "quests": SCORM stages (course 13 with a final screen), and course 11
# with its first stage's catalog, Partners, and its Quiz stage's catalog, Gold partners, offering poll 201) and the address of a SCORM package (the
# data's "scormPackages", by SCORM id) that its stage opens in a web view; and the polls component of
# the events ("pollsComponents"), added to the event's settings after the components before it.
# A stage of these courses completes as the app asks (courses/stages/{id}/complete), a catalog stage's.
# A SCORM package's state that reports it completed (SCORM 2004 cmi.completion_status, or SCORM
# 1.2 cmi.core.lesson_status "completed"/"passed") completes the stages that open that package.

_quest_of_data = quest


def quest(st, req, quest_id):
    # A course asked for in a track (trackId) is one of that track's steps.
    track_id = (req.query.get("trackId") or [""])[0]
    if track_id and not any(str(t["id"]) == track_id and step.get("content", {}).get("id") == int(quest_id)
                            for t in st.data.get("tracks", []) for step in t.get("steps", [])):
        raise ApiError(404, {"status": "notFound"})
    for q in st.data.get("scormQuests", []):
        if q["id"] == int(quest_id):
            done = me(st, req).setdefault("courses", {}).get(str(quest_id), {}).get("completed", [])
            return dict(q, stages=[dict(stage, isCompleted=stage["id"] in done) for stage in q.get("stages", [])])
    return _quest_of_data(st, req, quest_id)


def j_scorm_url(st, req, scorm_id):
    me(st, req)
    package = st.data.get("scormPackages", {}).get(scorm_id)
    if package is None:
        raise ApiError(404, {"status": "notFound"})
    return {"url": package["url"]}


_i_event_settings = b_event_settings


def b_event_settings(st, req, event_id, locale):
    settings = _i_event_settings(st, req, event_id, locale)
    settings["components"] = settings["components"] + st.data.get("pollsComponents", {}).get(event_id, [])
    return settings


def j_set_scorm_state(st, req, scorm_id):
    state = b_set_scorm_state(st, req, scorm_id)
    cmi = state.get("cmi", {}) if isinstance(state, dict) else {}
    if cmi.get("completion_status") == "completed" or cmi.get("core", {}).get("lesson_status") in ("completed", "passed"):
        for q in st.data.get("scormQuests", []):
            for stage in q.get("stages", []):
                if stage.get("scormId") == int(scorm_id):
                    done = me(st, req).setdefault("courses", {}).setdefault(str(q["id"]), {"completed": []})["completed"]
                    if stage["id"] not in done:
                        done.append(stage["id"])
    return state


_course_stage_of_data = course_stage


def course_stage(st, req, stage_id, complete):
    """A stage of these courses is opened or completed (server.py's routes call it by this name)."""
    for q in st.data.get("scormQuests", []):
        if int(stage_id) in [stage["id"] for stage in q.get("stages", [])]:
            done = me(st, req).setdefault("courses", {}).setdefault(str(q["id"]), {"completed": []})["completed"]
            if complete and int(stage_id) not in done:
                done.append(int(stage_id))
            return None
    return _course_stage_of_data(st, req, stage_id, complete)


ROUTES.insert(0, ("PUT", r"scorm/(\d+)/state", j_set_scorm_state))
ROUTES.insert(0, ("GET", r"content/([^/]+)/event-settings/([^/]+)/EventSettings\.json", b_event_settings))
ROUTES.insert(0, ("GET", r"quests/(\d+)", quest))
ROUTES += [
    ("GET", r"scorm/(\d+)/url", j_scorm_url),
]
