/*
 * Starts the app: readies the settings store in PreferencesWrapper before anything can ask for it,
 * then starts Koin with the app's modules.
 */
package br.com.velrerix.app

import android.app.Application
import br.com.velrerix.data.preferences.PreferencesWrapper
import br.com.velrerix.di.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        PreferencesWrapper.init(this)
        startKoin {
            androidContext(this@App)
            modules(appModules)
        }
    }
}
