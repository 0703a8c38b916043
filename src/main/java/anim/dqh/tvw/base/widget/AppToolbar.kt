/*
 * A toolbar view that inflates R.layout.content_toolbar into itself and lets screens configure its
 * parts: the title, status bar, divider, logo, background, a left image button, four right image
 * buttons with unread badges, and a right text button. Icons and badge counts are set through
 * leftButton and the rightButton methods, and click handlers are attached separately. Some setup
 * calls drop click handlers or hide other slots, so screens should set icons first and attach
 * listeners after.
 */
package anim.dqh.tvw.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import anim.dqh.tvw.R

import com.bumptech.glide.Glide

// Views of R.layout.content_toolbar, looked up by id (in place of the kotlinx.android.synthetic import).
private val View.view_toolbar_title get() = findViewById<android.widget.TextView>(R.id.view_toolbar_title)!!
/**
 * Each getter runs findViewById again on every access and does not cache the result. The !! throws
 * a NullPointerException if the layout lacks the id, so these getters work only after init has
 * inflated content_toolbar into this view.
 */
private val View.viewStatusBar get() = findViewById<View>(R.id.viewStatusBar)!!
private val View.tvReturnCall get() = findViewById<View>(R.id.tvReturnCall)!!
private val View.view_divider_toolbar_bottom get() = findViewById<View>(R.id.view_divider_toolbar_bottom)!!
private val View.view_logo_toolbar get() = findViewById<View>(R.id.view_logo_toolbar)!!
private val View.view_toolbar get() = findViewById<View>(R.id.view_toolbar)!!
private val View.view_background_toolbar get() = findViewById<android.widget.ImageView>(R.id.view_background_toolbar)!!
private val View.view_text_right get() = findViewById<android.widget.TextView>(R.id.view_text_right)!!
private val View.view_option_left get() = findViewById<View>(R.id.view_option_left)!!
private val View.view_option_end get() = findViewById<View>(R.id.view_option_end)!!
private val View.view_option_end2 get() = findViewById<View>(R.id.view_option_end2)!!
private val View.view_option_end3 get() = findViewById<View>(R.id.view_option_end3)!!
private val View.view_option_end4 get() = findViewById<View>(R.id.view_option_end4)!!
private val View.view_option_end5 get() = findViewById<View>(R.id.view_option_end5)!!
private val View.view_toolbar_start get() = findViewById<android.widget.ImageView>(R.id.view_toolbar_start)!!
private val View.view_toolbar_end get() = findViewById<android.widget.ImageView>(R.id.view_toolbar_end)!!
private val View.view_toolbar_end2 get() = findViewById<android.widget.ImageView>(R.id.view_toolbar_end2)!!
private val View.view_toolbar_end3 get() = findViewById<android.widget.ImageView>(R.id.view_toolbar_end3)!!
private val View.view_toolbar_end4 get() = findViewById<android.widget.ImageView>(R.id.view_toolbar_end4)!!
private val View.tv_unread_count_left get() = findViewById<android.widget.TextView>(R.id.tv_unread_count_left)!!
private val View.tv_unread_count get() = findViewById<android.widget.TextView>(R.id.tv_unread_count)!!
private val View.tv_unread_count2 get() = findViewById<android.widget.TextView>(R.id.tv_unread_count2)!!
private val View.tv_unread_count3 get() = findViewById<android.widget.TextView>(R.id.tv_unread_count3)!!
private val View.tv_unread_count4 get() = findViewById<android.widget.TextView>(R.id.tv_unread_count4)!!

class AppToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the root attaches the layout's views as children of the toolbar,
     * which is what the lookup getters search. The bottom divider starts out visible.
     */
    init {
        inflate(context, R.layout.content_toolbar, this)
        showDivider(true)
    }

    fun setCustomTitle(title: CharSequence) {
        view_toolbar_title.text = title
    }

    fun showStatusBar(isShow: Boolean) {
        viewStatusBar.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Takes a color resource id, not an ARGB value, and resolves it through resources, so a raw
     * color int is looked up as an id. The default is black.
     */
    fun setTitleColor(@ColorRes color: Int = R.color.md_black_1000) {
        view_toolbar_title.setTextColor(resources.getColor(color))
    }

    /**
     * Returns the view itself so callers can style or measure it beyond what the setters here
     * cover.
     */
    fun getTitleView() = view_toolbar_title

    fun getReturnCallView() = tvReturnCall

    fun showDivider(isShow: Boolean) {
        view_divider_toolbar_bottom.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun showLogo(isShow: Boolean) {
        view_logo_toolbar.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Like setTitleColor, this expects a color resource id, here defaulting to white, and paints
     * the view_toolbar view.
     */
    fun setBackgroundToolbarColor(@ColorRes color: Int = R.color.md_white_1000) {
        view_toolbar.setBackgroundColor(resources.getColor(color))
    }

    /**
     * Also makes the background image visible; nothing in this class hides it again.
     */
    fun setBackgroundToolbarDrawable(@DrawableRes icon: Int = R.color.md_white_1000) {
        view_background_toolbar.setImageDrawable(AppCompatResources.getDrawable(context, icon))
        view_background_toolbar.visibility = View.VISIBLE
    }

    /**
     * Switches the end area to text mode by hiding the first two right image slots and showing the
     * text slot; slots 3 and 4 keep their current visibility. A later call to rightButton or
     * rightButton2 makes those slots visible again.
     */
    fun setRightButtonText(title: CharSequence, @ColorRes color: Int = R.color.md_white_1000) {
        view_text_right.text = title
        view_text_right.setTextColor(resources.getColor(color))
        view_option_end2.visibility = View.GONE
        view_option_end.visibility = View.GONE
        view_option_end5.visibility = View.VISIBLE
    }

    /**
     * The listener goes on the text slot container, the same view that setRightButtonText shows.
     */
    fun setRightButtonTextClickListener(listener: (View) -> Unit) {
        view_option_end5.setOnClickListener(listener)
    }

    /**
     * An icon of 0 hides the slot and removes the image's click listener, so after a later call
     * with a real icon, setLeftButtonClickListener must be called again. The badge shows the count
     * as text, so 3 shows "3"; a count of 0 or less hides it.
     */
    fun leftButton(@DrawableRes icon: Int = R.drawable.ic_left_arrow, count: Int = 0) {
        if (icon == 0) {
            view_option_left.visibility = View.GONE
            view_toolbar_start.setOnClickListener(null)
            view_toolbar_start.setImageDrawable(null)
        } else {
            view_option_left.visibility = View.VISIBLE
            view_toolbar_start.setImageDrawable(AppCompatResources.getDrawable(context, icon))
        }

        if (count > 0) {
            tv_unread_count_left.visibility = View.VISIBLE
            tv_unread_count_left.text = count.toString()
        } else
            tv_unread_count_left.visibility = View.GONE
    }

    /**
     * Sets the listener on the image view, which is the same view leftButton(0) clears.
     */
    fun setLeftButtonClickListener(listener: (View) -> Unit) {
        view_toolbar_start.setOnClickListener(listener)
    }

    /**
     * Despite its name, this returns the clickable image view, not a listener; the
     * getRight…ButtonClickListener methods below do the same for their slots.
     */
    fun getLeftButtonClickListener(): View {
        return view_toolbar_start
    }

    /**
     * Sets the listener on the slot container view_option_end, which rightButton(0) also clears,
     * so call this after rightButton.
     */
    fun setRightButtonClickListener(listener: (View) -> Unit) {
        view_option_end.setOnClickListener(listener)
    }

    fun getRightButtonClickListener(): View {
        return view_option_end
    }

    fun setRight2ButtonClickListener(listener: (View) -> Unit) {
        view_option_end2.setOnClickListener(listener)
    }

    fun getRight2ButtonClickListener(): View {
        return view_option_end2
    }

    fun setRight3ButtonClickListener(listener: (View) -> Unit) {
        view_option_end3.setOnClickListener(listener)
    }

    fun getRight3ButtonClickListener(): View {
        return view_option_end3
    }

    fun setRight4ButtonClickListener(listener: (View) -> Unit) {
        view_option_end4.setOnClickListener(listener)
    }

    fun getRight4ButtonClickListener(): View {
        return view_option_end4
    }

    /**
     * Both branches leave the slot visible; icon 0 differs only in that it removes the slot's
     * click listener. Either way, Glide loads the icon into view_toolbar_end, and the badge
     * follows the same count rule as leftButton.
     */
    fun rightButton(@DrawableRes icon: Int, count: Int = 0) {
        if (icon == 0) {
            view_option_end.visibility = View.VISIBLE
            view_option_end.setOnClickListener(null)
        } else
            view_option_end.visibility = View.VISIBLE
        Glide.with(context).load(icon).into(view_toolbar_end)

        if (count > 0) {
            tv_unread_count.visibility = View.VISIBLE
            tv_unread_count.text = count.toString()
        } else
            tv_unread_count.visibility = View.GONE
    }

    /**
     * Same as rightButton, but for the second slot: view_option_end2, view_toolbar_end2 and
     * tv_unread_count2.
     */
    fun rightButton2(@DrawableRes icon: Int, count: Int = 0) {
        if (icon == 0) {
            view_option_end2.visibility = View.VISIBLE
            view_option_end2.setOnClickListener(null)
        } else
            view_option_end2.visibility = View.VISIBLE
        Glide.with(context).load(icon).into(view_toolbar_end2)

        if (count > 0) {
            tv_unread_count2.visibility = View.VISIBLE
            tv_unread_count2.text = count.toString()
        } else
            tv_unread_count2.visibility = View.GONE
    }

    /**
     * Same as rightButton, but for the third slot: view_option_end3, view_toolbar_end3 and
     * tv_unread_count3.
     */
    fun rightButton3(@DrawableRes icon: Int, count: Int = 0) {
        if (icon == 0) {
            view_option_end3.visibility = View.VISIBLE
            view_option_end3.setOnClickListener(null)
        } else
            view_option_end3.visibility = View.VISIBLE
        Glide.with(context).load(icon).into(view_toolbar_end3)

        if (count > 0) {
            tv_unread_count3.visibility = View.VISIBLE
            tv_unread_count3.text = count.toString()
        } else
            tv_unread_count3.visibility = View.GONE
    }

    /**
     * Same as rightButton, but for the fourth slot: view_option_end4, view_toolbar_end4 and
     * tv_unread_count4.
     */
    fun rightButton4(@DrawableRes icon: Int, count: Int = 0) {
        if (icon == 0) {
            view_option_end4.visibility = View.VISIBLE
            view_option_end4.setOnClickListener(null)
        } else
            view_option_end4.visibility = View.VISIBLE
        Glide.with(context).load(icon).into(view_toolbar_end4)

        if (count > 0) {
            tv_unread_count4.visibility = View.VISIBLE
            tv_unread_count4.text = count.toString()
        } else
            tv_unread_count4.visibility = View.GONE
    }


}
