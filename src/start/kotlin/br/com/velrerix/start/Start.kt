package br.com.velrerix.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.data.preferences.PreferencesWrapper
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import br.com.velrerix.presentation.termsofuse.TermsOfUseActivity
import br.com.velrerix.stub.StubBackend
import org.junit.Test
import org.koin.core.annotation.KoinInternalApi
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app under Robolectric against the backend stand-in: the Application (and with it
 * Koin), then each of the app's activities with a real intent (the news through its deep link,
 * resolved by the manifest's intent filter), printing what each screen shows.
 * Run it with: mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@OptIn(KoinInternalApi::class)
@RunWith(RobolectricTestRunner::class)
class Start {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The app's activities, each with the intent that starts it. */
    private fun intents(): List<Intent> = listOf(
        Intent(context, TermsOfUseActivity::class.java).putExtra("TERMS_OF_USE_LIST", arrayOf(
            TermsOfUse(1, "Termos de uso", "Ao usar o aplicativo você concorda com as regras da comunidade."),
            TermsOfUse(2, "Política de privacidade", "Seus dados são usados apenas para os serviços da igreja.")
        )),
        Intent(Intent.ACTION_VIEW, Uri.parse(
            "velrerix://news?id=2&title=Viagem%20mission%C3%A1ria&url=https://velrerix.example/news/2"))
    )

    @Test
    fun start() {
        val backend = StubBackend().start()
        PreferencesWrapper.getInstance().apiBaseUrl = backend.baseUrl
        println("Application ${context.javaClass.name} started; Koin holds " +
            "${GlobalContext.get().instanceRegistry.instances.size} definitions; backend at ${backend.baseUrl}")
        intents().forEach { intent ->
            val name = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
            val activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            println("== ${activity.javaClass.simpleName}")
            print(activity.window.decorView, "")
        }
        backend.stop()
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }
}
