/*
 * Builds ViewModels through their no-argument constructors. Any that implement
 * AppComponent.Injectable get the application's component injected before they are returned.
 */
package com.mimenix.fastcall.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import anim.dqh.tvw.base.app.AppComponent
import anim.dqh.tvw.base.app.MyApp

class AppFactory (val application: MyApp) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val viewModel = super.create(modelClass)

        if (viewModel is AppComponent.Injectable)
            (viewModel as AppComponent.Injectable).inject(application.appComponent)

        return viewModel as T
    }
}
