/*
 * Holds a CompositeDisposable for Rx subscriptions, which is cleared when the ViewModel is
 * destroyed. It also exposes loading and error LiveData for observers, and resolveError turns a
 * status code into a BaseErrorSignal posted on errorSignal.
 */
package anim.dqh.tvw.base.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import anim.dqh.tvw.base.domain.BaseErrorSignal
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel() : ViewModel() {
    private val disposables = CompositeDisposable()

    val loadingStatus = MutableLiveData<Boolean>()

    var errorSignal = MutableLiveData<BaseErrorSignal>()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        // Disposes every subscription added through addDisposable, so that no callback keeps
        // writing to the LiveData after its owner is gone.
        disposables.clear()
    }

    /**
     * Codes 0 and 103 keep the caller's message, while 100, 101 and 102 replace it with fixed
     * text. Any other code posts nothing; for example, resolveError(5, "x") leaves errorSignal
     * untouched. postValue allows calls from background threads, but several posts made before the
     * main thread runs deliver only the last one.
     */
    fun resolveError(statusCode: Int, message: String) {
        when (statusCode) {
            0 -> {
                errorSignal.postValue(
                    BaseErrorSignal(
                        0,
                        message
                    )
                )
            }

            100 -> {
                errorSignal.postValue(
                    BaseErrorSignal(
                        100,
                        "Hãy đăng nhập lại."
                    )
                )
            }

            101 -> {
                errorSignal.postValue(
                    BaseErrorSignal(
                        101,
                        "Lỗi kết nối mạng. Kiểm tra lại đường truyền của bạn."
                    )
                )
            }

            102 -> {
                errorSignal.postValue(
                    BaseErrorSignal(
                        102,
                        "Không lấy được dữ liệu - 500"
                    )
                )
            }
            103 -> {
                errorSignal.postValue(
                    BaseErrorSignal(
                        103,
                        message.toString()
                    )
                )
            }
        }
    }
}
