/*
 * An OkHttp Authenticator, which OkHttp consults when a response demands authentication; it always
 * returns null, so OkHttp stops there and passes the failing response back to the caller without a
 * retry.
 */
package anim.dqh.tvw.base.domain.auth

import android.app.Application

import anim.dqh.tvw.base.domain.ApiService

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class AppAuthenticator(app: Application) : Authenticator {

    companion object {
        private const val TAG = "AppAuthenticator"
    }

    lateinit var authService: ApiService.Auth

    override fun authenticate(route: Route?, response: Response): Request? {
        // No token refresh is performed, so the request is never retried.
        if (responseCount(response) >= 2) {
        }

        return null
    }

    /**
     * Counts how many attempts led to this response by following priorResponse links back to the
     * first one: a first response gives 1, and one earlier attempt gives 2.
     */
    private fun responseCount(response: Response): Int {
        var result = 1
        var r = response
        while (r.priorResponse != null) {
            result++
            r = r.priorResponse!!
        }
        return result
    }

}
