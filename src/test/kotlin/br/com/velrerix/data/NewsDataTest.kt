/*
 * Checks the news and small-group repositories against the backend held by BackendRule. Each
 * repository is fetched from the Koin global context, so the app's own wiring is used. The first
 * test covers paging, category filtering, the category list and the mapped detail. The second
 * checks that backend errors come back either as Result.Error or as an exception thrown from a
 * flow. The last test parses downloads JSON with Gson to pin the serialized field names.
 */
package br.com.velrerix.data

import br.com.velrerix.BackendRule
import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.page.EventPage
import br.com.velrerix.data.network.model.download.Downloads
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import br.com.velrerix.domain.repository.NewsRepository
import br.com.velrerix.domain.repository.SmallGroupRepository
import br.com.velrerix.models.News
import br.com.velrerix.presentation.base.components.CategoryItem
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsDataTest {
    @get:Rule val backendRule = BackendRule()
    private val bundle = "br.com.velrerix.apostfontedavida"
    /**
     * A getter, so Koin is only queried when a test body reads it, after the rule's setup has run,
     * and never while the class is being built.
     */
    private val news get() = GlobalContext.get().get<NewsRepository>()

    /**
     * The cast to Result.Success means an error result fails the test with a ClassCastException
     * instead of quietly comparing titles.
     */
    private fun Result<EventPage<News>>.titles() = (this as Result.Success).data.items.map { it.title }

    @Test
    fun newsAndSmallGroupsArePagedFilteredAndMapped() = runBlocking {
        assertEquals(listOf("Viagem missionária", "Escala do louvor"), news.getNews(bundle, 1).titles())
        // The last argument acts as the category: 9 yields "Categoria não encontrada" in the error
        // test, while 1 filters to a different set than the plain listing.
        assertEquals(listOf("Culto de Páscoa", "Escala do louvor"), news.getNewsByCategory(bundle, 0, 1).titles())
        assertEquals(Result.Success(listOf(CategoryItem(1, "Avisos"), CategoryItem(2, "Missões"))), news.getNewsCategories())
        // getNewsDetail returns a flow, and first() takes its first emission, whose smallGroups
        // names the groups attached to news 3.
        assertEquals(listOf("Louvor"), news.getNewsDetail(3).first().smallGroups)
        val smallGroups = GlobalContext.get().get<SmallGroupRepository>()
        // NEWS narrows the listing to one group. Passing null in the next call drops that filter
        // and returns a different pair.
        assertEquals(listOf("Missões"), smallGroups.getSmallGroups(1, 2, SmallGroupContentOf.NEWS).first().items.map { it.name })
        assertEquals(listOf("Jovens", "Casais"), smallGroups.getSmallGroups(0, 2, null).first().items.map { it.name })
    }

    @Test
    fun backendErrorsBecomeResultErrorOrFailTheFlow() = runBlocking {
        // A missing category comes back as Result.Error carrying the backend's message, not as a
        // thrown exception.
        assertEquals("Categoria não encontrada", (news.getNewsByCategory(bundle, 0, 9) as Result.Error).message)
        // The detail flow throws instead. runCatching captures the exception so its message can be
        // compared.
        assertEquals("Notícia não encontrada", runCatching { news.getNewsDetail(99).first() }.exceptionOrNull()?.message)
    }

    @Test
    fun downloadsJsonIsRead() {
        // The JSON holds one object, and the assertion checks that more_downloads, plans and
        // small_groups_names land in moreDownloads, subscriptionPlans and smallGroupsNames.
        val item = Gson().fromJson("""{"meta": {"total_count": 1}, "objects": [{"categories": [{"name": "Estudos"}],
            "more_downloads": [{"id": 6}], "plans": [{"name": "Mensal"}], "small_groups_names": ["Jovens"]}]}""",
            Downloads::class.java).objects.single()
        assertEquals(listOf("Estudos", 6, "Mensal", "Jovens"), listOf(item.categories!![0].name, item.moreDownloads!![0].id,
            item.subscriptionPlans!![0].name, item.smallGroupsNames!![0]))
    }
}
