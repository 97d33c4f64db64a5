package stream

import com.syrefen.streams.data.StreamDataSource
import com.syrefen.streams.data.StreamRepository
import com.syrefen.streams.data.StreamRepositoryImpl
import com.syrefen.streams.data.StreamsService
import com.syrefen.streams.ui.selector.StreamSelectorViewModel
import com.syrefen.streams.ui.streams.StreamsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create

/**
 * The streams definitions: the stream store and repository, and the view models of the streams
 * screen (StreamsKey passes its ResourceProvider and StreamRef) and of the stream selector
 * (StreamSelectorKey passes its StreamSelectorArgs).
 */
val streamModule = module {
    single { get<Retrofit>().create<StreamsService>() }
    single { StreamDataSource(androidContext(), get()) }
    single<StreamRepository> { StreamRepositoryImpl(get(), get()) }
    viewModel { params ->
        StreamsViewModel(
            params.get(), params.get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
    viewModel { params -> StreamSelectorViewModel(params.get(), get(), get()) }
}
