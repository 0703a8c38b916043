/*
 * Grid layout manager that only adds the XML-style constructor and passes every argument straight
 * to GridLayoutManager.
 */
package anim.dqh.tvw.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class CustomDisableScrollLayoutManager extends GridLayoutManager {

    public CustomDisableScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
