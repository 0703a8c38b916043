/*
 * Dagger module that binds the Application passed at construction as a singleton.
 */
package com.mimenix.fastcall.app

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideApplication(): Application = application
}
