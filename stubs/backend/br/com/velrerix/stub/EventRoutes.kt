package br.com.velrerix.stub

import java.time.LocalDateTime

/** Events: the listing, filtered by highlighted, next (not yet started) and small group, paged. */
fun StubBackend.eventRoutes() {
    route("GET", "events") { request ->
        val now = LocalDateTime.now().toString()
        val smallGroup = request.query["small_group"]
        page(array("events").map { it.asJsonObject }.filter { event ->
            (request.query["highlighted"] != "true" || event.get("highlighted").asBoolean) &&
                (request.query["next"] != "true" || event.getAsJsonObject("date").get("start").asString > now) &&
                (smallGroup == null || event.getAsJsonArray("small_groups").any { it.asString == smallGroup })
        }, request)
    }
}
