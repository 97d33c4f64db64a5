# Part D: the favourites that profiles keep on the server (D10's pull sync reads them through
# GET events/{id}/favorites). data_d.json's "profileFavoritesD" lists them per event and attendee;
# they join their profiles when the state is made.

_d_state_init = State.__init__


def _d_state_init_with_favorites(self, *args, **kwargs):
    _d_state_init(self, *args, **kwargs)
    for entry in self.data.get("profileFavoritesD", []):
        profile = self.profile_by_attendee(self.event_by_id(entry["eventId"]), entry["attendeeId"])
        if profile is not None:
            profile.setdefault("favorites", []).extend(entry["favorites"])
    self.save()


State.__init__ = _d_state_init_with_favorites
