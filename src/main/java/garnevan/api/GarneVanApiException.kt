package garnevan.api

/** The chat server answered a method call with an "error"; [message] is its reason. */
class GarneVanApiException(message: String?) : GarneVanException(message)
