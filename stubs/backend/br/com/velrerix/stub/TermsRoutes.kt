package br.com.velrerix.stub

import com.google.gson.JsonObject

/** Accepting terms of use: every id sent must be a known term; each is then marked accepted. */
fun StubBackend.termsRoutes() {
    route("POST", "terms/accept") { request ->
        val ids = request.body?.asJsonArray?.map { it.asInt }.orEmpty()
        if (ids.isEmpty()) throw StubBackend.HttpError(400, "Nenhum termo informado")
        val terms = ids.map { id ->
            array("terms_of_use").map { it.asJsonObject }.find { it.get("id").asInt == id }
                ?: throw StubBackend.HttpError(404, "Termo $id não encontrado")
        }
        terms.forEach { it.addProperty("accepted", true) }
        JsonObject()
    }
}
