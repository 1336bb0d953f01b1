package br.com.velrerix.stub

import com.google.gson.JsonArray

/** The signed-in user's ticket transactions: listing, cancelling, and the buyer info of each ticket. */
fun StubBackend.transactionRoutes() {
    fun active() = array("transactions").map { it.asJsonObject }.filter { it.get("status")?.asString != "cancelled" }
    route("GET", "events/transactions") { request -> page(active(), request) }
    route("POST", "events/transactions/([^/]+)/cancel") { request ->
        val transaction = active().find { it.get("id").asString == request.params[0] }
            ?: throw StubBackend.HttpError(404, "Transação não encontrada")
        if (transaction.getAsJsonObject("event")?.get("is_finished")?.asBoolean == true) {
            throw StubBackend.HttpError(400, "O evento já terminou")
        }
        transaction.addProperty("status", "cancelled")
        transaction
    }
    route("GET", "events/tickets/([^/]+)/buyer-info") { request ->
        active().flatMap { it.getAsJsonArray("tickets")?.map { ticket -> ticket.asJsonObject } ?: emptyList() }
            .find { it.get("id").asString == request.params[0] }
            ?.let { it.getAsJsonArray("buyer_info") ?: JsonArray() }
            ?: throw StubBackend.HttpError(404, "Ingresso não encontrado")
    }
}
