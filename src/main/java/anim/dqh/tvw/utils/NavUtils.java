/*
 * Navigation helpers that replace the content of R.id.homeView in the hosting activity, plus one
 * that opens the fan page URL in an external viewer. Every fragment helper casts the given Context
 * to AppCompatActivity, so it must be one. Transactions use REPLACE with slide animations. Every
 * case except the home-screen one pushes onto the back stack, so Back returns to the previous
 * screen.
 */
package anim.dqh.tvw.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import anim.dqh.tvw.R;
import anim.dqh.tvw.categoryScreen.CategoryWebFragment;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class NavUtils {
        private static final String TAG = StringUtil.class.getSimpleName();


        /**
         * For the home screen, the fragment is not added to the back stack and its tag gets a
         * "Home_screen" prefix. Other screens are tagged with the fragment class name and pushed.
         * An IllegalStateException during the transaction is logged and the navigation is dropped.
         */
        public static void showCategoryAll(Context mContext, Fragment frgClass, Bundle bundle, boolean isHomeScreen) {
                try {
                        FragmentTransactionBuilder builder = new FragmentTransactionBuilder(
                                R.id.homeView, ((AppCompatActivity) mContext).getSupportFragmentManager(), frgClass)
                                .setAgument(bundle).setAnim(R.anim.enter_from_right, R.anim.alway_stand)
                                .setAnimPop(R.anim.alway_stand, R.anim.exit_to_right)
                                .setBacktackTag((isHomeScreen ? "Home_screen" : "") + frgClass.getClass().getName())
                                .setType(FragmentTransactionBuilder.TransactionType.REPLACE);
                        if (!isHomeScreen) {
                                builder.addToBackStack();
                        }
                        builder.commit();
                } catch (IllegalStateException e) {
                        e.printStackTrace();
                }
        }

        public static void showDetailFragment(Context mContext, Fragment fragment, Bundle bundle) {
                fragment.setArguments(bundle);
                FragmentTransaction ft = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                // The four animations are enter, exit, pop enter and pop exit, so going back
                // slides the detail screen out to the right.
                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right);
                ft.replace(R.id.homeView, fragment);
                // The class name is the back-stack name. Unlike in showCategoryAll, exceptions
                // from commit are not caught here.
                ft.addToBackStack(fragment.getClass().getName());
                ft.commit();
        }

        public static void showWebFragment(Context mContext, String url, String titlePage) {
                Bundle bundleSub = new Bundle();
                // These two keys carry the title and URL into the web fragment's arguments, so
                // they must match what the fragment reads.
                bundleSub.putString("bundle page title", titlePage);
                bundleSub.putString("bundle url webview", url);
                CategoryWebFragment subCategoryFragment = new CategoryWebFragment();
                FragmentTransactionBuilder builderStore = new FragmentTransactionBuilder(
                        R.id.homeView, ((AppCompatActivity) mContext).getSupportFragmentManager(),
                        subCategoryFragment)
                        .setAgument(bundleSub).setAnim(R.anim.enter_from_right, R.anim.exit_to_left)
                        .setAnimPop(R.anim.enter_from_left, R.anim.exit_to_right)
                        .setBacktackTag(CategoryWebFragment.class.getName())
                        .setType(FragmentTransactionBuilder.TransactionType.REPLACE);
                // Pushed onto the back stack so Back returns from the web page to the previous
                // screen.
                builderStore.addToBackStack();
                builderStore.commit();
        }

    public static void gotoFanPage(Context mContext) {
        String url = mContext.getString(R.string.url_fanpage);
        if ((!url.startsWith("http://") && !url.startsWith("https://"))) {
            url = "http://" + url;
        }
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
