/*
 * Shows one web page in a WebView under a title bar with a back button. The URL and title arrive
 * as fragment arguments under the keys "bundle url webview" and "bundle page title". Once the view
 * is inflated, showWebView reads them, sets the title, configures and loads the WebView and wires
 * the back button. Any exception during that setup is printed and the rest of the setup is
 * skipped. MyWebClient keeps link navigation inside the same WebView.
 */
package anim.dqh.tvw.web

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import anim.dqh.tvw.R

// Views of R.layout.fragment_webview_back, looked up by id (in place of the kotlinx.android.synthetic import).
private val Fragment.tvNameFragment get() = requireView().findViewById<android.widget.TextView>(R.id.tvNameFragment)!!
/**
 * Gives null when the fragment has no view, so each webContent?. call below then does nothing
 * instead of throwing.
 */
private val Fragment.webContent get() = view?.findViewById<WebView>(R.id.webContent)
private val Fragment.ivBack get() = requireView().findViewById<View>(R.id.ivBack)!!

class WebFragment : Fragment() {

    private var title: String? = null
    private var url: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_webview_back, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun showWebView() {
        try {
            if (arguments != null) {
                // Without the URL key this keeps the current field, which is null on first use, so
                // url!! further down throws and the catch ends the setup.
                url = if (arguments!!.getString("bundle url webview") != null) {
                    arguments!!.getString("bundle url webview")
                } else {
                    url
                }
                title = arguments!!.getString("bundle page title")
            } else {
                // Execution continues after the back press, so title stays null and the remaining
                // steps still run.
                activity!!.onBackPressed()
            }
            setHasOptionsMenu(true)
            tvNameFragment.text = title

            //Event Show WebView
            webContent?.settings?.javaScriptEnabled = true
            webContent?.webViewClient = MyWebClient()
            webContent?.loadUrl(url!!)
            webContent?.settings?.domStorageEnabled = true
            webContent?.settings?.setAppCacheEnabled(true)
            webContent?.settings?.loadsImagesAutomatically = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webContent?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            // The back icon hands off to the activity's own back handling.
            ivBack.setOnClickListener {
                activity?.let { it.onBackPressed() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returning true after loading the URL itself keeps every followed link in this WebView
     * instead of handing it to another app.
     */
    inner class MyWebClient : WebViewClient() {

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url!!)
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }

}
