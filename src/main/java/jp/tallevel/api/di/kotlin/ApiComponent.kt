package jp.tallevel.api.di.kotlin

import dagger.Component
import javax.inject.Singleton
import jp.tallevel.api.repository.ApiServiceFactory

/**
 * [ApiModule] の Retrofit を [ApiServiceFactory] に注入する。
 */
@Singleton
@Component(modules = [ApiModule::class])
interface ApiComponent {
    /**
     * Fills the factory's injected fields. Call this before the factory uses Retrofit.
     */
    fun inject(factory: ApiServiceFactory)
}
