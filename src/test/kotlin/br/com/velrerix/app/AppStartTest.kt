/*
 * Checks under Robolectric, with BackendRule running, that every definition in the Application's
 * Koin graph can be built.
 */
package br.com.velrerix.app

import br.com.velrerix.BackendRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.koin.core.annotation.KoinInternalApi
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@OptIn(KoinInternalApi::class)
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val backendRule = BackendRule()

    @Test
    fun everyKoinDefinitionResolves() {
        val koin = GlobalContext.get()
        // distinct because several registry keys can share one definition.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertTrue(definitions.isNotEmpty())
        // A definition that fails to build throws and fails the test; the instances themselves are
        // not checked further.
        definitions.forEach { koin.get<Any>(it.primaryType, it.qualifier) }
    }
}
