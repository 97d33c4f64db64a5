# Routes of the server stand-in (run in server.py's namespace): the courses whose stages
# open their content (the data's "scormQuests", read before "quests": SCORM stages (course 13 with a final screen), and course 11
# with its first stage's catalog, Partners, and its Quiz stage's catalog, Gold partners, offering poll 201) and the address of a SCORM package (the
# data's "scormPackages", by SCORM id) that its stage opens in a web view; and the polls component of
# the events ("pollsComponents"), added to the event's settings after the components before it.
# A stage of these courses completes as the app asks (courses/stages/{id}/complete), a catalog stage's.
# A SCORM package's state that reports it completed (SCORM 2004 cmi.completion_status, or SCORM
# 1.2 cmi.core.lesson_status "completed"/"passed") completes the stages that open that package; answers
# to a poll complete its "take a poll" stages. The poll link's page (content/{event}/polls/{id}) is a
# plain form of the poll's questions that answers through the app's web bridges.
import html as _html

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


def j_complete_stages(st, req, completes):
    """Completes, for the signed-in attendee, each stage of the courses that [completes] accepts."""
    for q in st.data.get("scormQuests", []) + st.data.get("quests", []):
        for stage in q.get("stages", []):
            if completes(stage):
                done = me(st, req).setdefault("courses", {}).setdefault(str(q["id"]), {"completed": []})["completed"]
                if stage["id"] not in done:
                    done.append(stage["id"])


def j_set_scorm_state(st, req, scorm_id):
    state = b_set_scorm_state(st, req, scorm_id)
    cmi = state.get("cmi", {}) if isinstance(state, dict) else {}
    if cmi.get("completion_status") == "completed" or cmi.get("core", {}).get("lesson_status") in ("completed", "passed"):
        j_complete_stages(st, req, lambda stage: stage.get("scormId") == int(scorm_id))
    return state


def j_set_poll_answers(st, req, poll_id):
    """Answers to a poll (an empty list is none) complete each "take a poll" stage (transitionCondition 1) of that poll."""
    set_poll_answers(st, req, poll_id)
    if req.body:
        j_complete_stages(st, req, lambda stage: stage.get("pollId") == int(poll_id) and stage.get("transitionCondition") == 1)
    return None


def j_poll_page(st, req, event_id, poll_id):
    """The poll's page at the address b_poll_link gives: a plain form of its questions. Its script takes the
    signed-in attendee's token from the app's JsDataProvider bridge, sends the answers with it to this server's
    polls/{id}/answers and closes the page through the JsNavigator bridge."""
    poll = find_poll(st, poll_id)
    fields = ""
    for screen in poll.get("screens", []):
        for q in screen.get("questions", []):
            data = 'data-screen="%d" data-question="%d"' % (screen["id"], q["id"])
            kind = "checkbox" if q["type"] == "multiselect" else "radio"
            inputs = "".join('<label><input type="%s" name="q%d" value="%d" data-key="optionId" %s>%s</label>'
                             % (kind, q["id"], o["id"], data, _html.escape(json.loads(o["optionData"]).get("text", "")))
                             for o in q.get("options", []))
            if q["type"] == "stars":
                inputs = '<input type="number" min="1" max="5" data-key="starLevel" %s>' % data
            fields += "<p>%s</p>%s" % (_html.escape(q["text"]), inputs or '<textarea data-key="text" %s></textarea>' % data)
    return Page("""<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head><body><h1>%s</h1>%s
<button onclick="JsDataProvider.getAuthToken('send', 'alert')">Send</button><script>
function send(token) {
  var answers = [];
  document.querySelectorAll("[data-question]").forEach(function (f) {
    if (f.type == "radio" || f.type == "checkbox" ? !f.checked : !f.value) return;
    var answer = {screenId: +f.dataset.screen, questionId: +f.dataset.question};
    answer[f.dataset.key] = f.dataset.key == "text" ? f.value : +f.value;
    answers.push(answer);
  });
  fetch("/polls/%d/answers", {method: "POST", headers: {"Authorization": "Bearer " + token, "Content-Type": "application/json"},
    body: JSON.stringify(answers)}).then(function (r) { if (r.ok) JsNavigator.close(); });
}
</script></body></html>""" % (_html.escape(poll["name"]), _html.escape(poll["name"]), fields, poll["id"]))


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
ROUTES.insert(0, ("POST", r"polls/([^/]+)/answers", j_set_poll_answers))
ROUTES.insert(0, ("GET", r"content/(\d+)/polls/(\d+)", j_poll_page))
ROUTES.insert(0, ("GET", r"content/([^/]+)/event-settings/([^/]+)/EventSettings\.json", b_event_settings))
ROUTES.insert(0, ("GET", r"quests/(\d+)", quest))
ROUTES += [
    ("GET", r"scorm/(\d+)/url", j_scorm_url),
]
