/*
 * Two callbacks through which observers report a result or a failure status.
 */
package anim.dqh.tvw.base.domain

interface IResponse<T> {
    fun success(data: T?, message: String)
    fun failure(status: Int, message: String)
}
