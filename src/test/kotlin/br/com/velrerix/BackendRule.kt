package br.com.velrerix

import android.os.Looper
import br.com.velrerix.data.preferences.PreferencesWrapper
import br.com.velrerix.stub.StubBackend
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * Starts the backend stand-in and points the app's setting at it; afterwards stops both it and
 * the Koin that the Application started.
 */
class BackendRule : ExternalResource() {
    lateinit var backend: StubBackend

    override fun before() {
        backend = StubBackend().start()
        PreferencesWrapper.getInstance().apiBaseUrl = backend.baseUrl
    }

    override fun after() {
        backend.stop()
        stopKoin()
    }
}

/** Runs the main looper until [condition] holds, for work that other threads post back. */
fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(10)
    }
}
