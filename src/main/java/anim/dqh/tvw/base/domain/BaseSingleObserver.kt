/*
 * Adapts an RxJava Single of BaseResponse into IResponse callbacks. Transport and HTTP errors
 * become failure codes 100 to 103, as in the completable observer. A delivered response is judged
 * by its status field, and its data and message reach success only when that status means success.
 */
package anim.dqh.tvw.base.domain

import com.mimenix.fastcall.domain.ressponse.BaseResponse
import io.reactivex.observers.DisposableSingleObserver
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseSingleObserver<T> : DisposableSingleObserver<BaseResponse<T>>(), IResponse<T> {

    // Status codes: 100 = token rejected (HTTP 401), 101 = connection problem,
    // 102 = other HTTP error, 103 = any other error
    override fun onError(e: Throwable) {
        if (e is HttpException) {
            val exception = e
            if (exception.code() == 401)
                failure(
                    100,
                    exception.message()
                )
            else
                failure(
                    102,
                    exception.message()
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

    // Numeric status: 0 = success, positive = failure reported by the server;
    // a non-numeric status is compared with "Success"
    override fun onSuccess(t: BaseResponse<T>) {
        try {
            // A null status counts as 0, and a non-numeric string makes toInt throw
            // NumberFormatException, which the catch below handles. Example: "2" gives failure(0,
            // ...), "0" or null gives success, and "-3" gives failure(103, ...).
            val status: Int = (t.status)?.toInt() ?: 0
            if (status > 0)
                failure(0, t.message ?: "")
            else {
                if (status == 0)
                    success(t.data, t.message ?: "")
                else
                    failure(
                        103,
                        t.message ?: ""
                    )
            }
        } catch (e: Exception) {
            // Reached for a non-numeric status; exactly "Success" leads to success, and any other
            // text gives failure 103.
            if(t.status == "Success")
                success(t.data, t.message ?: "")
            else
                failure(
                    103,
                    t.message ?: ""
                )
        }
    }
}
