/*
 * Keyboard and window helpers. Hiding goes through InputMethodManager, using the window token of
 * the activity content view, the fragment's own view or an EditText; showing asks for implicit
 * display on a given view. Keyboard visibility is judged by how much shorter the visible display
 * frame is than the root view. setStatusBarColor adds translucent-status flags on Lollipop and
 * later.
 */
package anim.dqh.tvw.base.base.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Trỏ vào Content của Activity để tắt bàn phím
 */
fun AppCompatActivity.hideKeyboard() {
    val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = findViewById<View>(android.R.id.content)

    imm.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun Fragment.hideKeyboard(): Boolean {
    // With no context the method returns true and leaves the IME alone; otherwise it returns what
    // hideSoftInputFromWindow reports.
    val context = context ?: return true
    val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    return imm.hideSoftInputFromWindow(activity?.findViewById<View>(android.R.id.content)?.windowToken, 0)
}

fun Fragment.hideKeyboardForce(): Boolean {
    context ?: return true
    // The token comes from the fragment's own view rather than the activity content, and the hide
    // result is discarded.
    val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view?.windowToken, 0)
    return true
}

fun Fragment.showKeyboard(view: View) {
    context?.apply {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT) // show
    }
}

fun EditText.hideKeyboard(): Boolean {
    val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    return imm.hideSoftInputFromWindow(windowToken, 0)
}

fun Fragment.requestFocusEditText(view: View) {
    // Focus is requested first, so the view is already the input target when showSoftInput runs.
    view.requestFocus()
    showKeyboard(view)
}

fun AppCompatActivity.setStatusBarColor() {
    if (this.isFinishing) return

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}

fun Activity.isKeyboardOpen(): Boolean {
    val r = Rect()
    window.decorView.rootView.getWindowVisibleDisplayFrame(r)

    // A gap larger than 50.dpToPx(this) counts as open; if that gives 150, a root height of 2000
    // and a frame of 1200 leave 800, so the result is true.
    return (window.decorView.rootView.height - r.height()) > 50.dpToPx(this)
}

fun Fragment.isKeyboardOpen(activity: Activity): Boolean {
    val r = Rect()
    activity.window.decorView.rootView.getWindowVisibleDisplayFrame(r)

    // Same test as the Activity version, reading the window of the activity passed in.
    return (activity.window.decorView.rootView.height - r.height()) > 50.dpToPx(activity)
}
