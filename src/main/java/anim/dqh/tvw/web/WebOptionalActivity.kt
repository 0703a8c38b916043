/*
 * Opens a fixed page in WebFragment inside frContent, then sets the status bar colour.
 * showWebFragment packs the URL and title into the argument keys that WebFragment reads.
 */
package anim.dqh.tvw.web

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import anim.dqh.tvw.R

class WebOptionalActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_optional)

        // Runs on every onCreate, so a recreated activity gets a fresh fragment.
        showWebFragment("https://ebook.example/tin-tuc/3-quyen-loi-vip.html", "Cách tích điểm")

        // Dark status bar icons on a light status bar
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // API 23 and later get a white bar with dark icons. API 21 and 22 get master_color, since
        // the light-status-bar flag only works from API 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor =
                ContextCompat.getColor(this, R.color.master_color)
        }
    }

    fun showWebFragment(url: String?, title: String?) {
        val b = Bundle()
        b.putString("bundle page title", title)
        b.putString("bundle url webview", url)
        val fragmentToShow: Fragment = WebFragment()
        fragmentToShow.arguments = b
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frContent, fragmentToShow).commit()
    }
}
