package br.com.velrerix.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.Base64
import java.util.UUID

/**
 * Ticket purchase: uploading a file for a ticket field, and buying tickets. A purchase is
 * checked against the event's ticket types and fields, takes the tickets from the types' maximum
 * and adds a transaction to "transactions". As a billing stand-in it leaves a paid purchase
 * unpaid unless "ticket_billing_pays" was set to true.
 */
fun StubBackend.ticketPurchaseRoutes() {
    route("POST", "events/([^/]+)/files") { request ->
        val body = request.body!!.asJsonObject
        val size = Base64.getDecoder().decode(body.get("content").asString).size
        if (size > 5 * 1024 * 1024) throw StubBackend.HttpError(413, "Arquivo maior que 5 MB", 25)
        val name = "events/${request.params[0]}/files/${UUID.randomUUID()}-${body.get("file_name").asString}"
        arrayOrNew("uploaded_files").add(name)
        JsonObject().apply { add("data", JsonObject().apply { addProperty("name", name) }) }
    }
    route("POST", "events/([^/]+)/purchase") { request -> buyTickets(request) }
}

private fun StubBackend.arrayOrNew(key: String): JsonArray {
    if (!data.has(key)) data.add(key, JsonArray())
    return array(key)
}

private fun JsonObject.text(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString

private fun StubBackend.buyTickets(request: StubBackend.Request): JsonObject {
    val event = listOf("ticket_events", "events").flatMap { data.getAsJsonArray(it)?.map { e -> e.asJsonObject }.orEmpty() }
        .firstOrNull { it.text("id") == request.params[0] } ?: throw StubBackend.HttpError(404, "Evento não encontrado")
    val user = data.getAsJsonObject("user")
    if (user.get("blocked")?.asBoolean == true) throw StubBackend.HttpError(403, "Usuário bloqueado", 18)
    val body = request.body!!.asJsonObject
    val units = body.getAsJsonArray("tickets").map { it.asJsonObject }
    if (units.isEmpty()) throw StubBackend.HttpError(400, "Nenhum ingresso escolhido", 20)
    val types = event.getAsJsonArray("ticket_types")?.map { it.asJsonObject }.orEmpty()
    val fields = event.getAsJsonArray("ticket_info_fields")?.map { it.asJsonObject }.orEmpty()
    val uploads = arrayOrNew("uploaded_files").map { it.asString }
    val chosen = units.map { unit ->
        val type = types.firstOrNull { it.text("id") == unit.text("ticket_type_id") }
            ?: throw StubBackend.HttpError(400, "Tipo de ingresso desconhecido", 21)
        val answers = unit.getAsJsonArray("fields").map { it.asJsonObject }
        fields.filter { it.get("required").asBoolean }.forEach { field ->
            val answer = answers.firstOrNull { it.text("field_id") == field.text("id") }
            if (listOf("field_value", "file_path", "file_url", "choice_id").all { answer?.text(it).isNullOrBlank() }) {
                throw StubBackend.HttpError(400, "Campo obrigatório: ${field.text("name")}", 22)
            }
        }
        if (answers.any { it.text("file_path")?.let { path -> path !in uploads } == true }) {
            throw StubBackend.HttpError(400, "Arquivo não enviado", 23)
        }
        type to answers
    }
    chosen.groupingBy { it.first }.eachCount().forEach { (type, count) ->
        val max = type.get("max_quantity")?.takeUnless { it.isJsonNull }?.asInt ?: return@forEach
        if (count > max) throw StubBackend.HttpError(400, "Ingressos esgotados: ${type.text("name")}", 24)
        type.addProperty("max_quantity", max - count)
    }
    val total = chosen.sumOf { it.first.getAsJsonObject("price")?.get("amount")?.asDouble ?: 0.0 }
    if (total > 0 && body.get("payment") == null) throw StubBackend.HttpError(400, "Informe o pagamento", 26)
    val paid = total == 0.0 || data.get("ticket_billing_pays")?.asBoolean == true
    val method: JsonElement = if (total == 0.0) JsonPrimitive("free") else event.get("payment_method")
    val eventInfo = event.deepCopy().apply { remove("ticket_types"); remove("ticket_info_fields") }
    val tickets = JsonArray()
    var ticketId = arrayOrNew("transactions").flatMap { it.asJsonObject.getAsJsonArray("tickets") ?: JsonArray() }
        .maxOfOrNull { it.asJsonObject.get("id")?.asInt ?: 0 }?.plus(1) ?: 1
    chosen.forEach { (type, answers) ->
        val nameField = fields.firstOrNull { it.text("type").equals("name", true) }?.text("id")
        tickets.add(JsonObject().apply {
            addProperty("id", ticketId++)
            addProperty("code", UUID.randomUUID().toString().take(8).uppercase())
            add("event", eventInfo)
            addProperty("payment_status", if (paid) "paid" else "pending")
            add("payment_type", method)
            add("payment_method", method)
            add("owner", user.deepCopy().apply { remove("blocked") })
            addProperty("ticket_owner_name", answers.firstOrNull { it.text("field_id") == nameField }?.text("field_value") ?: user.text("name"))
            add("ticket_type", type.deepCopy().apply { remove("max_quantity") })
            add("price", type.get("price"))
            add("answers", JsonArray().apply { answers.forEach(::add) })
            add("buyer_info", JsonArray().apply {
                answers.forEach { answer ->
                    val field = fields.firstOrNull { it.text("id") == answer.text("field_id") } ?: return@forEach
                    add(JsonObject().apply {
                        addProperty("label", field.text("name"))
                        addProperty("value", answer.text("field_value") ?: answer.text("file_url") ?: "")
                    })
                }
            })
        })
    }
    val transaction = JsonObject().apply {
        addProperty("id", UUID.randomUUID().toString())
        add("payment_type", method)
        add("tickets", tickets)
        add("event", eventInfo)
        add("price", JsonObject().apply { addProperty("amount", total); addProperty("is_free", total == 0.0) })
        addProperty("is_paid", paid)
        add("payment", body.get("payment"))
    }
    arrayOrNew("transactions").add(transaction)
    return transaction
}
