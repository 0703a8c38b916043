/*
 * Shows one web page in a WebView, taking the address and title from the fragment arguments.
 * initView reads them and enables JavaScript, DOM storage, app cache and automatic image loading.
 * It then starts the load and shows a loading indicator that the nested client hides when a page
 * finishes. Links tapped inside the page open in the same WebView. The title is applied through
 * updateTitle and also, when the host is LoginActivity, on every resume.
 */
package anim.dqh.tvw.categoryScreen;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.loginScreen.LoginActivity;

import butterknife.BindView;

public class CategoryWebFragment extends BaseFragment {

    @BindView(R.id.web_content)
    WebView webContent;
    private String url;
    private String title;
    @Override
    public void updateTitle(){
        // A null title keeps whatever name the base class already has.
        if (title!=null){
            nameFragment = title;
        }
        super.updateTitle();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            if (getArguments() != null) {
                // If the url key is missing, the previous url value is kept, which is null on a
                // fresh fragment.
                url = getArguments().getString("bundle url webview") != null ? getArguments().getString("bundle url webview") : url;
                title = getArguments().getString("bundle page title");
            } else {
                getActivity().onBackPressed();
            }
            setHasOptionsMenu(true);
            super.initView(savedInstanceState);
            webContent.getSettings().setJavaScriptEnabled(true);
            webContent.setWebViewClient(new myWebClient());
            webContent.loadUrl(url);
            webContent.getSettings().setDomStorageEnabled(true);
            webContent.getSettings().setAppCacheEnabled(true);
            webContent.getSettings().setLoadsImagesAutomatically(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // HTTPS pages may not load HTTP resources.
                webContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Ten Trang
        if(getActivity() != null && getActivity() instanceof LoginActivity){
            ((LoginActivity)getActivity()).updateTitle(title);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_invisible, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public class myWebClient extends WebViewClient {
        private boolean firstTime = true;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (firstTime && getActivity() != null) {
                firstTime = false;
            }
        }

        /**
         * Returning true after loading the url here keeps navigation inside this WebView instead
         * of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The page can finish after the fragment is detached, so the indicator is touched only
            // while an activity is present.
            if (getActivity() != null) {
                hideLoading();
            }
        }
    }
}
