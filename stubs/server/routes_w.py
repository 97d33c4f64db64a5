# Stand-in routes of part W (web pages), run in server.py's namespace: the image upload that a web
# page asks for through its JsImagePicker bridge (the page names the address; the app posts the
# picked image there as the multipart form field "image" and hands the answer's text, the stored
# image's address, back to the page). The image is kept in "webImages" (its bytes in base64) and
# served at that address, on this server (the Host the app posted to).


def upload_web_image(st, req):
    upload = n_part(req, "image")
    if upload is None:
        raise ApiError(400, {"status": "noImage"})
    images = st.data.setdefault("webImages", [])
    image = {"id": len(images) + 1, "size": len(upload[0]), "contentType": upload[1],
             "data": base64.b64encode(upload[0]).decode(),
             "url": "http://%s/web/images/%d" % (req.headers.get("Host"), len(images) + 1)}
    images.append(image)
    return Page(image["url"])


def web_image(st, req, image_id):
    for image in st.data.get("webImages", []):
        if str(image["id"]) == image_id:
            return n_file(base64.b64decode(image["data"]), image["contentType"])
    raise ApiError(404, {"status": "notFound"})


ROUTES += [
    ("POST", r"web/images", upload_web_image),
    ("GET", r"web/images/(\d+)", web_image),
]
