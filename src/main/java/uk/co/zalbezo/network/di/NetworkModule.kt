/*
 * Koin module that registers one shared CwsNetworkService for injection.
 */
package uk.co.zalbezo.network.di

import org.koin.dsl.module
import uk.co.zalbezo.network.ClosableCwsService
import uk.co.zalbezo.network.CwsNetworkService
import uk.co.zalbezo.network.CwsNetworkServiceImpl

val networkModule = module {

    single<CwsNetworkService> {
        // The lambda looks up ClosableCwsService from Koin whenever the service invokes it.
        CwsNetworkServiceImpl {
            get<ClosableCwsService>()
        }
    }

}
