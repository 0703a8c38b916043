package anim.dqh.tvw.base.base

import anim.dqh.tvw.base.app.AppComponent
import anim.dqh.tvw.base.domain.ApiService
import javax.inject.Inject

/**
 * ViewModel that calls the API: gets both services from the application component.
 */
open class BaseApiViewModel : BaseViewModel(), AppComponent.Injectable {

    @Inject
    lateinit var authService: ApiService.Auth

    @Inject
    lateinit var noAuthService: ApiService.NoAuth

    override fun inject(appComponent: AppComponent) {
        authService = appComponent.authService()
        noAuthService = appComponent.noAuthService()
    }
}
