package br.com.velrerix.stub

import com.google.gson.JsonObject

/** The signed-in user, unblocking with a captcha token, and share texts. */
fun StubBackend.userRoutes() {
    route("GET", "user/me") { data.getAsJsonObject("user") }
    route("POST", "user/unblock") { request ->
        val token = request.body?.asJsonObject?.get("token")?.asString
        if (token.isNullOrBlank()) throw StubBackend.HttpError(400, "Token inválido", 18)
        data.getAsJsonObject("user").addProperty("blocked", false)
        JsonObject().apply { addProperty("success", true) }
    }
    route("POST", "share") { request ->
        val content = request.body!!.asJsonObject
        val section = content.get("section").asString
        val title = content.get("title")?.takeUnless { it.isJsonNull }?.asString
        val id = content.get("id")?.takeUnless { it.isJsonNull }?.asString
        JsonObject().apply {
            addProperty("content", listOfNotNull(title, "${data.get("site_url").asString}/$section/${id ?: ""}").joinToString("\n"))
        }
    }
}
