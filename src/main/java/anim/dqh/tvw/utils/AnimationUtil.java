package anim.dqh.tvw.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Cac ham hieu ung
 */

public class AnimationUtil {

    /**
     * Casts the context to Activity, so an application context throws ClassCastException.
     */
    @SuppressLint("NewApi")
    public static int getScreenWidth(Context mContext) {
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /*
     * Hieu ung hien thi tu phai sang trai
     */
    public static void rightToShow(View v) {
        // Starts at least one screen width to the right, so even a narrow view enters from off
        // screen.
        TranslateAnimation ani = new TranslateAnimation(Math.max(v.getWidth(), AnimationUtil.getScreenWidth(v.getContext())), 0, 0, 0);
        ani.setDuration(300);
        v.startAnimation(ani);
        v.setVisibility(View.VISIBLE);
    }

    /*
     * Hieu ung hien thi tu trai sang phai
     */
    public static void LeftToShow(View v) {
        // Mirror of rightToShow, starting at least one screen width to the left.
        TranslateAnimation ani = new TranslateAnimation(-Math.max(v.getWidth(), AnimationUtil.getScreenWidth(v.getContext())), 0, 0, 0);
        ani.setDuration(300);
        v.startAnimation(ani);
        v.setVisibility(View.VISIBLE);
    }

    /*
     * Hieu ung hien thi tu tren xuong (phai co cung truc y voi view)
     */
    public static void TopToShow(View v) {
        // Uses the current height, which is 0 for a view not yet laid out. In that case the view
        // appears without moving.
        TranslateAnimation ani = new TranslateAnimation(0, 0, -v.getHeight(), 0);
        ani.setDuration(300);
        v.startAnimation(ani);
        v.setVisibility(View.VISIBLE);
    }

    /*
     * Hieu ung an view len tren (phai co cung truc y voi view)
     */
    public static void hideToTop(View v) {
        TranslateAnimation ani = new TranslateAnimation(0, 0, 0, -v.getHeight());
        ani.setDuration(300);
        v.startAnimation(ani);
        v.setVisibility(View.GONE);
    }

    /*
     * Hieu ung an view sang trai
     */
    public static void hideToLeft(View v) {
        // Moves by the view's own width only, not by the screen width used when showing.
        TranslateAnimation anim = new TranslateAnimation(0, -v.getWidth(), 0, 0);
        anim.setDuration(300);
        v.startAnimation(anim);
        v.setVisibility(View.GONE);
    }

    /*
     * Hieu ung an view sang phai
     */
    public static void hideToRight(View v) {
        TranslateAnimation anim = new TranslateAnimation(0, v.getWidth(), 0, 0);
        anim.setDuration(300);
        v.startAnimation(anim);
        v.setVisibility(View.GONE);
    }

    /*
     * Hieu ung hien thi tu goc duoi ben phai
     */
    public static void scaleToNomarl(View v) {
        // Offsets by the full width and height, so the view slides in diagonally from the
        // bottom-right. It runs for 500 ms, while the others run for 300 ms.
        TranslateAnimation anim = new TranslateAnimation(v.getWidth(), 0, v.getHeight(), 0);
        anim.setDuration(500);
        v.startAnimation(anim);
        v.setVisibility(View.VISIBLE);
    }

    /*
     * Hieu ung an view ve goc duoi ben phai
     */
    public static void hideToConers(View v) {
        TranslateAnimation anim = new TranslateAnimation(0, v.getWidth(), 0, v.getHeight());
        anim.setDuration(500);
        v.startAnimation(anim);
        v.setVisibility(View.GONE);
    }

    /*
     * Hieu ung hien thi tu duoi len tren
     */
    public static void bottomToShow(View v) {
        TranslateAnimation ani = new TranslateAnimation(0, 0, v.getHeight(), 0);
        ani.setDuration(300);
        v.startAnimation(ani);
        v.setVisibility(View.VISIBLE);
    }

    /*
     * Hieu ung an view xuong duoi
     */
    public static void hideToBottom(View v) {
        TranslateAnimation ani = new TranslateAnimation(0, 0, 0, v.getHeight());
        ani.setDuration(300);
        v.startAnimation(ani);
        v.setVisibility(View.GONE);
    }
}
