package br.com.velrerix.stub

import com.google.gson.JsonObject
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Donations to a donation type by billet (a barcode and its URL), pix (a code) or credit card;
 * a blocked user is refused with code 18.
 * The card goes to a billing stand-in that answers unpaid, unless a test sets
 * "donation_card_pays" to true. Each accepted donation is kept in "donations".
 */
fun StubBackend.donationRoutes() {
    route("POST", "donation/(billet|pix|credit_card)") { request ->
        val method = request.params[0]
        val body = request.body?.asJsonObject ?: throw StubBackend.HttpError(400, "Doação sem dados")
        val resourceUri = body.get("resource_uri")?.asString
        val type = array("donation_types").map { it.asJsonObject }.firstOrNull { it.get("resource_uri").asString == resourceUri }
            ?: throw StubBackend.HttpError(404, "Tipo de doação não encontrado")
        if (data.getAsJsonObject("user").get("blocked")?.asBoolean == true) throw StubBackend.HttpError(403, "Usuário bloqueado", 18)
        val value = body.get("value")?.asDouble ?: 0.0
        if (value <= 0) throw StubBackend.HttpError(400, "Informe o valor da doação")
        if (method == "credit_card" && !data.get("donation_card_pays").asBoolean) {
            throw StubBackend.HttpError(402, "Pagamento recusado pela operadora do cartão")
        }
        val donations = array("donations")
        val id = donations.size() + 1
        val cents = (value * 100).roundToLong()
        val answer = JsonObject()
        when (method) {
            "billet" -> answer.add("billet", JsonObject().apply {
                addProperty("barcode", String.format(Locale.US, "34191%05d%027d%010d", type.get("id").asInt, id, cents))
                addProperty("url", "${data.get("site_url").asString}/boleto/$id")
            })
            "pix" -> answer.add("pix", JsonObject().apply {
                addProperty("qr_code", "00020126BR.GOV.BCB.PIX-velrerix-$id-5406${String.format(Locale.US, "%.2f", value)}")
            })
        }
        donations.add(JsonObject().apply {
            addProperty("id", id)
            addProperty("resource_uri", resourceUri)
            addProperty("method", method)
            addProperty("value", value)
            addProperty("paid", method == "credit_card")
        })
        answer
    }
}
