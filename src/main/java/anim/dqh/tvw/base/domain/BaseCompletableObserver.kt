/*
 * Maps RxJava Completable errors to IResponse.failure with a numeric status and a message.
 * onComplete does nothing unless a subclass overrides it, so success is never called here.
 */
package anim.dqh.tvw.base.domain

import io.reactivex.observers.DisposableCompletableObserver
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseCompletableObserver : DisposableCompletableObserver(), IResponse<Any> {

    override fun onComplete() {}

    // Status codes: 100 = token rejected (HTTP 401), 101 = connection problem,
    // 102 = other HTTP error, 103 = any other error
    override fun onError(e: Throwable) {
        if (e is HttpException) {
            val exception = e
            // For 401 this passes the Throwable message, which Retrofit builds from "HTTP", the
            // code and the status text; other HTTP codes pass only the status text from message().
            if (exception.code() == 401)
                failure(
                    100,
                    e.message ?: ""
                )
            else
                failure(
                    102,
                    exception.message() ?: ""
                )
        } else if (e is UnknownHostException)
            failure(
                101,
                e.message ?: ""
            )
        else if (e is SocketTimeoutException)
            failure(
                101,
                e.message ?: ""
            )
        else
            failure(
                103,
                e.message ?: ""
            )
    }

}
