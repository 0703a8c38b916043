package anim.dqh.tvw.base.base

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Activity base of the call-service scaffold.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Shows the fragment in the container, in place of what it holds.
     */
    fun replaceFragmentInActivity(fragment: Fragment, frameId: Int) {
        supportFragmentManager.beginTransaction()
            .replace(frameId, fragment)
            .commit()
    }

    /**
     * Height in pixels of the system navigation bar, 0 when the device shows none.
     */
    fun getNavBarHeight(activity: Activity): Int {
        val resources = activity.resources
        val showId = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        if (showId > 0 && !resources.getBoolean(showId)) return 0
        val heightId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (heightId > 0) resources.getDimensionPixelSize(heightId) else 0
    }
}
