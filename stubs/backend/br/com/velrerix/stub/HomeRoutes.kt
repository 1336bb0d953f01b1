package br.com.velrerix.stub

/** The home screen's content and the church's nomenclatures. */
fun StubBackend.homeRoutes() {
    route("GET", "home") { data.getAsJsonObject("home") }
    route("GET", "nomenclatures") { request -> page(array("nomenclatures").toList(), request, 100) }
}
