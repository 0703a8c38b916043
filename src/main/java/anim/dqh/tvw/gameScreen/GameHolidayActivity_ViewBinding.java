/*
 * Butter Knife binding for GameHolidayActivity that fills its two game labels and routes clicks on
 * the back icon to backGameListener. The one-argument constructor binds against the window's decor
 * view. The back view is kept in a field so unbind can remove its listener.
 */
package anim.dqh.tvw.gameScreen;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GameHolidayActivity_ViewBinding implements Unbinder {
    private GameHolidayActivity target;
    private View backGameView;

    @UiThread
    public GameHolidayActivity_ViewBinding(GameHolidayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameHolidayActivity_ViewBinding(final GameHolidayActivity target, View source) {
        this.target = target;
        target.tvGieoque = Utils.findRequiredViewAsType(source, R.id.tvGieoque, "field 'tvGieoque'", TextView.class);
        target.tvXinsach = Utils.findRequiredViewAsType(source, R.id.tvXinsach, "field 'tvXinsach'", TextView.class);
        // Throws if the layout lacks ic_back_game, so the click method is wired whenever binding
        // succeeds.
        View view = Utils.findRequiredView(source, R.id.ic_back_game, "method 'backGameListener'");
        this.backGameView = view;
        // The debouncing listener drops a repeated tap that arrives before the previous one is
        // handled, which keeps quick double taps from calling backGameListener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backGameListener();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameHolidayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvGieoque = null;
        target.tvXinsach = null;
        // Removes the listener so the view stops calling into the unbound activity.
        this.backGameView.setOnClickListener(null);
        this.backGameView = null;
    }
}
