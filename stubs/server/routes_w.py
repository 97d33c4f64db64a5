# Stand-in routes of part W (web pages), run in server.py's namespace: the image upload that a web
# page asks for through its JsImagePicker bridge (the page names the address; the app posts the
# picked image there as the multipart form field "image" and hands the answer's text, the stored
# image's address, back to the page).


def upload_web_image(st, req):
    images = st.data.setdefault("webImages", [])
    image = {"id": len(images) + 1, "size": int(req.headers.get("Content-Length") or 0),
             "contentType": (req.headers.get("Content-Type") or "").split(";")[0],
             "url": "https://content.example/web/images/%d.png" % (len(images) + 1)}
    images.append(image)
    return Page(image["url"])


ROUTES += [
    ("POST", r"web/images", upload_web_image),
]
