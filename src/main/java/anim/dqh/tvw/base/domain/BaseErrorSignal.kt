package anim.dqh.tvw.base.domain

/**
 * An error for the screen: the status (see BaseViewModel.resolveError) and the text to show.
 */
data class BaseErrorSignal(val status: Int, val message: String)
