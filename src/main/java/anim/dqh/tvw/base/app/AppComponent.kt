package anim.dqh.tvw.base.app

import android.app.Application
import anim.dqh.tvw.base.domain.ApiService
import com.mimenix.fastcall.app.AppModule
import dagger.Component
import javax.inject.Singleton

/**
 * The application-wide objects: the Application and the two API services.
 */
@Singleton
@Component(modules = [AppModule::class, ApiModule::class])
interface AppComponent {

    fun application(): Application

    fun authService(): ApiService.Auth

    fun noAuthService(): ApiService.NoAuth

    /**
     * A ViewModel that takes its dependencies from the component once created (see AppFactory).
     */
    interface Injectable {
        fun inject(appComponent: AppComponent)
    }
}
