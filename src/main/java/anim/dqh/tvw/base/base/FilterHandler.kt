/*
 * Callback contract for search key, reset, dismiss and opening filters.
 */
package anim.dqh.tvw.base.base

/**
 * region  Interfaces
 *
 */
interface FilterHandler {

    fun triggerSearch(key: String)

    fun searchReset()

    fun dismissSearch()

    fun openFilter()

}
// endregion
