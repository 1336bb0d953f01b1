/*
 * Wires news and small groups. Both services come from the shared Retrofit, each remote data
 * source is bound to its interface, and each repository combines a source with mappers. The news
 * detail view model takes two dependencies resolved by type, and the view-news use case is built
 * on each injection.
 */
package br.com.velrerix.di

import br.com.velrerix.data.data_sources.news.NewsRemoteDataSource
import br.com.velrerix.data.data_sources.news.NewsRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.smallgroup.SmallGroupRemoteDataSource
import br.com.velrerix.data.data_sources.smallgroup.SmallGroupRemoteDataSourceImpl
import br.com.velrerix.data.network.service.NewsService
import br.com.velrerix.data.network.service.SmallGroupService
import br.com.velrerix.data.repository.NewsRepositoryImpl
import br.com.velrerix.data.repository.SmallGroupRepositoryImpl
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.repository.NewsRepository
import br.com.velrerix.domain.repository.SmallGroupRepository
import br.com.velrerix.domain.usecase.news.ViewNewsUseCase
import br.com.velrerix.infra.mapper.base.PagedListMapper
import br.com.velrerix.infra.mapper.news.NewsCategoryMapper
import br.com.velrerix.presentation.news.detail.NewsDetailViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val newsModule = module {
    single { get<Retrofit>().create(NewsService::class.java) }
    single { get<Retrofit>().create(SmallGroupService::class.java) }
    single<NewsRemoteDataSource> { NewsRemoteDataSourceImpl(get()) }
    single<SmallGroupRemoteDataSource> { SmallGroupRemoteDataSourceImpl(get()) }
    // PagedListMapper { it } passes items through unchanged, so paged news keep the source's
    // element type; categories go through their own mapper.
    single<NewsRepository> { NewsRepositoryImpl(get(), PagedListMapper { it }, NewsCategoryMapper()) }
    single<SmallGroupRepository> {
        // Each entry is rebuilt as a domain SmallGroup from its id, name, description and image,
        // and the repository is given Dispatchers.IO as its dispatcher.
        SmallGroupRepositoryImpl(get(), PagedListMapper { SmallGroup(it.id, it.name, it.description, it.image) }, Dispatchers.IO)
    }
    factory { ViewNewsUseCase(get()) }
    viewModel { NewsDetailViewModel(get(), get()) }
}
