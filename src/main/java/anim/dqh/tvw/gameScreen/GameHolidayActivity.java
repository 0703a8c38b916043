/*
 * Full-screen holiday game host that plays looping background music and swaps two game fragments
 * into one container. At creation it pauses the app-wide player if that player is playing and
 * starts its own looping track. A short delay later it hides the navigation bar in sticky
 * immersive mode, and it reapplies that mode whenever the window regains focus. Each of the two
 * labels pushes a new fragment onto the back stack, and showGieoQueFragment clears that stack
 * before showing a fresh game fragment. The back button finishes the activity with a slide-down
 * transition, and onDestroy releases the player.
 */
package anim.dqh.tvw.gameScreen;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.gameScreen.fragment.GieoqueFragment;
import anim.dqh.tvw.gameScreen.fragment.XinsachFragment;
import anim.dqh.tvw.service.PlayerUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class GameHolidayActivity extends BaseActivity {
    private int currentApiVersion;
    private MediaPlayer mPlayer;
    @BindView(R.id.tvGieoque)
    TextView tvGieoque;
    @BindView(R.id.tvXinsach)
    TextView tvXinsach;

    @Override
    protected boolean hideSoftNavigation() {
        return true;
    }

    @Override
    public boolean noFlagLimit() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_holiday;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs 200 ms after creation. Until then currentApiVersion is still 0, so focus changes
        // that come earlier do not touch the system UI.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GameHolidayActivity.this.checkHideNavigation();
            }
        }, 200);
    }

    public void checkHideNavigation() {
        this.currentApiVersion = Build.VERSION.SDK_INT;
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19, so older devices keep their bars.
        if (this.currentApiVersion >= 19) {
            final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flags);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                }
            });
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the flags on regaining focus, because losing focus, for example to a dialog,
        // can bring the bars back.
        if (this.currentApiVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.tvGieoque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameHolidayActivity.this.showFragment(null, new GieoqueFragment());
            }
        });
        this.tvXinsach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameHolidayActivity.this.showFragment(null, new XinsachFragment());
            }
        });
        // Pauses the shared player so the two tracks do not play over each other.
        if (PlayerUtil.isPlaying()) {
            PlayerUtil.pause();
        }
        this.mPlayer = MediaPlayer.create(this, R.raw.music_holiday);
        this.mPlayer.setLooping(true);
        this.mPlayer.start();
    }

    @OnClick({2131296867})
    public void backGameListener() {
        finish();
        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
    }

    public void playMusic() {
        // Both music methods check for null because onDestroy clears mPlayer.
        if (this.mPlayer != null) {
            this.mPlayer.start();
        }
    }

    public void stopMusic() {
        if (this.mPlayer != null) {
            this.mPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the native player before nulling it so its resources are freed.
        if (this.mPlayer != null) {
            this.mPlayer.stop();
            this.mPlayer.release();
            this.mPlayer = null;
        }
        super.onDestroy();
    }

    public void showFragment(Bundle data, Fragment fragment) {
        new FragmentTransactionBuilder(R.id.fragmentGame, getSupportFragmentManager(), fragment).setAgument(data).addToBackStack().setType(FragmentTransactionBuilder.TransactionType.REPLACE).commit();
    }

    public void showGieoQueFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            int cout = fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < cout; i++) {
                try {
                    // Flag 1 is POP_BACK_STACK_INCLUSIVE. With a null name each call pops every
                    // entry, and the loop repeats that request once per entry counted.
                    fragmentManager.popBackStack(null, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Pushes a fresh game fragment onto the now-emptied stack, with no arguments.
        new FragmentTransactionBuilder(R.id.fragmentGame, getSupportFragmentManager(), new GieoqueFragment()).addToBackStack().setType(FragmentTransactionBuilder.TransactionType.REPLACE).commit();
    }
}
