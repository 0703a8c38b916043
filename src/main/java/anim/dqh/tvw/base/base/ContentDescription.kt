/*
 * Lets an implementer name the layout resource for its content.
 */
package anim.dqh.tvw.base.base

import androidx.annotation.LayoutRes

interface ContentDescription {

    @LayoutRes
    fun contentLayoutRes(): Int
}
