package anim.dqh.tvw.base.app

import android.app.Application
import anim.dqh.tvw.base.common.UserDataManager
import com.mimenix.fastcall.app.AppModule

/**
 * Application of the call-service scaffold: builds the component and prepares the user store.
 */
open class MyApp : Application() {

    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        UserDataManager.init(this)
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .apiModule(ApiModule())
            .build()
    }
}
