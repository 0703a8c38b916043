/*
 * Hosts a single fragment in the activity_empty layout. Subclasses build it in createFragment from
 * the Bundle that startupOptions returns, and onCreate places it in fragment_container only on a
 * fresh start. Whenever the window regains focus, the light-status-bar, sticky-immersive and
 * hidden-navigation flags are set again. Two helpers show or collapse a spacer view whose height
 * comes from getNavBarHeight.
 */
package anim.dqh.tvw.base.base

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import anim.dqh.tvw.R

abstract class BaseSingleFragmentActivity : BaseActivity() {

    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        // On recreation savedInstanceState is non-null and the fragment manager restores the
        // earlier fragment, so adding another would stack a duplicate; currentFragment then stays
        // null.
        if (savedInstanceState == null) {
            currentFragment = createFragment(startupOptions())
            replaceFragmentInActivity(
                currentFragment!!,
                R.id.fragment_container
            )
        }
    }

    private fun checkHideNavigation() {
        // Hide the bottom navigation in sticky immersive mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            window.decorView.setOnSystemUiVisibilityChangeListener { }
        }
    }

    @SuppressLint("NewApi")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The flags are written again on every focus gain, because the system bars can come back
        // while focus is away; losing focus changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    open fun startupOptions(): Bundle = Bundle()

    abstract fun createFragment(startupOption: Bundle): Fragment

    fun showHeightBottomNavigation() {
        // The check runs 200 ms later on the calling thread's looper; if getNavBarHeight gives 0,
        // the spacer keeps its current state.
        Handler().postDelayed({
            if (getNavBarHeight(this) > 0) {
                findViewById<View>(R.id.viewHeightBottomNavigation).visibility = View.VISIBLE
                findViewById<View>(R.id.viewHeightBottomNavigation).layoutParams.height =
                    getNavBarHeight(this)
            }
        }, 200)
    }

    fun hideHeightBottomNavigation() {
        // GONE takes the spacer out of layout whatever height is assigned next.
        findViewById<View>(R.id.viewHeightBottomNavigation).visibility = View.GONE
        findViewById<View>(R.id.viewHeightBottomNavigation).layoutParams.height =
            getNavBarHeight(this)
    }
}
