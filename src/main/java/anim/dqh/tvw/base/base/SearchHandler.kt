/*
 * Same search callbacks as FilterHandler, without the filter-opening call.
 */
package anim.dqh.tvw.base.base

/**
 * region  Interfaces
 *
 */
interface SearchHandler {

    fun triggerSearch(key: String)

    fun searchReset()

    fun dismissSearch()
}
// endregion
