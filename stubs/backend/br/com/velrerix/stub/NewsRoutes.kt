package br.com.velrerix.stub

import com.google.gson.JsonObject

/** News of an app bundle (by category too), one news item, news categories and small groups. */
fun StubBackend.newsRoutes() {
    fun JsonObject.matches(key: String, value: String?) = value == null || get(key).asString == value
    route("GET", "news") { request ->
        request.query["category"]?.let { category ->
            if (array("news_categories").none { it.asJsonObject.matches("id", category) }) {
                throw StubBackend.HttpError(404, "Categoria não encontrada")
            }
        }
        page(array("news").map { it.asJsonObject }.filter {
            it.matches("bundle_id", request.query["bundle_id"]) && it.matches("category", request.query["category"])
        }, request)
    }
    route("GET", "news/categories") { request -> page(array("news_categories").toList(), request) }
    route("GET", "news/(\\d+)") { request ->
        array("news").firstOrNull { it.asJsonObject.get("id").asString == request.params[0] }
            ?: throw StubBackend.HttpError(404, "Notícia não encontrada")
    }
    route("GET", "small-groups") { request ->
        page(array("small_groups").filter { group ->
            request.query["content_of"]?.let { group.asJsonObject.getAsJsonArray("content_of").any { c -> c.asString == it } } ?: true
        }, request)
    }
}
