package anim.dqh.tvw.base.base.extensions

import android.content.Context

/**
 * This many dp in pixels on the given context's screen, rounded.
 */
fun Int.dpToPx(context: Context): Int = Math.round(this * context.resources.displayMetrics.density)
