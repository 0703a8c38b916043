/*
 * Draws a map strip with four top entries and places a "you are here" tooltip over one of twenty
 * columns, or shows a not-found label instead. setYouAreHere waits for the first global layout to
 * work out the column width from the view's width. After a further 300 ms it picks a tooltip
 * background by position and sets the tooltip's X and Y. getXValue reads the widthSize and
 * widthOneColumn fields written in that layout step, so it only gives usable results after that
 * step. The getters hand out the bound text views so callers can fill in labels and percentages.
 */
package anim.dqh.tvw.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.utils.Converter;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MapWakaView extends LinearLayout {
    private static final String TAG = MapWakaView.class.getSimpleName();
    /**
     * Width of one of the 20 columns; it stays zero until setYouAreHere's layout callback has run.
     */
    float widthOneColumn;
    /**
     * View width minus the title inset on both sides: a 1000 px view with a 50 px inset gives 900.
     */
    float widthSize;
    /**
     * Tooltip X and Y worked out inside setYouAreHere's delayed runnables and applied right after.
     */
    private float leftMargin;
    private float topMargin;
    @BindView(R.id.tvPercentTop1)
    TextView tvPercentTop1;
    @BindView(R.id.tvPercentTop2)
    TextView tvPercentTop2;
    @BindView(R.id.tvPercentTop3)
    TextView tvPercentTop3;
    @BindView(R.id.tvPercentTop4)
    TextView tvPercentTop4;
    @BindView(R.id.frameContent)
    FrameLayout frameContent;
    @BindView(R.id.tvNotFound)
    TextView tvNotFound;
    @BindView(R.id.tvYouAreHere)
    TextView tvYouAreHere;
    @BindView(R.id.tvContentTop1)
    TextView tvTop1;
    @BindView(R.id.tvContentTop2)
    TextView tvTop2;
    @BindView(R.id.tvContentTop3)
    TextView tvTop3;
    @BindView(R.id.tvContentTop4)
    TextView tvTop4;

    @BindView(R.id.ivIconTop1)
    ImageView ivTop1;
    @BindView(R.id.ivIconTop2)
    ImageView ivTop2;
    @BindView(R.id.ivIconTop3)
    ImageView ivTop3;
    @BindView(R.id.ivIconTop4)
    ImageView ivTop4;
    @BindView(R.id.iv_crown)
    ImageView ivCrow;

    /**
     * Exposed so callers can set the label text of each of the four top entries directly.
     */
    public TextView getTvTop1() {
        return tvTop1;
    }

    public TextView getTvTop2() {
        return tvTop2;
    }

    public TextView getTvTop3() {
        return tvTop3;
    }

    public TextView getTvTop4() {
        return tvTop4;
    }

    /**
     * Inflation and binding are skipped in the layout editor, so the bound fields stay null there.
     */
    public MapWakaView(@NonNull Context context) {
        super(context);
        if (!isInEditMode()) {
            initView(null, 0);
        }
    }

    public MapWakaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView(attrs, 0);
        }
    }

    public MapWakaView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initView(attrs, defStyleAttr);
        }
    }

    /**
     * Inflates into this layout and binds the annotated fields. Because the inflated root is this
     * view, every id lookup in MapWakaView_ViewBinding searches inside it. attrs and defStyleAttr
     * are not read.
     */
    private void initView(AttributeSet attrs, int defStyleAttr) {
        View view = inflate(getContext(), R.layout.item_waka_map, this);
        ButterKnife.bind(view);
    }

    public TextView getTvPercentTop1() {
        return tvPercentTop1;
    }

    public TextView getTvPercentTop2() {
        return tvPercentTop2;
    }

    public TextView getTvPercentTop3() {
        return tvPercentTop3;
    }

    public TextView getTvPercentTop4() {
        return tvPercentTop4;
    }

    /**
     * Position is a 1-based column counted from the right; zero or a negative value shows the
     * not-found label instead. Each call registers a new one-shot layout listener, and the tooltip
     * is placed later on the main thread, not before this method returns.
     */
    public void setYouAreHere(final int position) {
        // Hidden first so an earlier not-found state does not linger when a valid position
        // arrives.
        tvNotFound.setVisibility(INVISIBLE);
        if (position <= 0) {
            tvYouAreHere.setVisibility(View.INVISIBLE);
            tvNotFound.setVisibility(VISIBLE);
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so placement runs for one layout pass only; otherwise every
                // later layout would post another repositioning.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Computed here because getWidth is only known once layout has happened.
                widthSize = MapWakaView.this.getWidth() - Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title)) * 2;
                widthOneColumn = widthSize / 20;
                // The anchor depends on the column. Above 3, the point falls 80/297 of the tooltip
                // width from its left edge. At 3 the tooltip is centred on the point. At 1 or 2
                // the point falls 217/297 from the left, so the bubble extends mostly to the
                // point's left.
                if (position > 3) {
                    tvYouAreHere.setBackgroundResource(R.drawable.img_tooltip);
                    // Delayed by 300 ms so the tooltip width read below is taken after the
                    // background change, not from the pass that fired this listener.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Integer arithmetic: a 150 px tooltip gives 150*80/297 = 40, so a
                            // point at 927.5 puts the left edge at 887.5.
                            leftMargin = getXValue(position) - (tvYouAreHere.getWidth() * 80 / 297);
                            // The last column also hides the crown image.
                            if (position == 20) {
                                ivCrow.setVisibility(INVISIBLE);
                            }
                            // Y grows with X across frameContent's height, so columns further
                            // right sit lower, and Y is then raised by an offset. On tablets the
                            // offset is dimen_height_space times number_padding_height_map, plus
                            // one unit per position. On phones it is 3 spaces for positions 4–5, 2
                            // spaces for 6–7 and 1 space for 8 and up.
                            if (WakaAplication.isTablet) {
                                topMargin = ((leftMargin * frameContent.getHeight()) / widthSize) - Converter.dpiToPx(MapWakaView.this.getContext(), getContext().getResources().getInteger(R.integer.dimen_height_space) * getContext().getResources().getInteger(R.integer.number_padding_height_map)) - Converter.dpiToPx(MapWakaView.this.getContext(), position);
                            } else {
                                if (position < 6) {
                                    topMargin = ((leftMargin * frameContent.getHeight()) / widthSize) - Converter.dpiToPx(MapWakaView.this.getContext(), getContext().getResources().getInteger(R.integer.dimen_height_space) * 3);
                                } else {
                                    if (position < 8 && position > 5) {
                                        topMargin = ((leftMargin * frameContent.getHeight()) / widthSize) - Converter.dpiToPx(MapWakaView.this.getContext(), getContext().getResources().getInteger(R.integer.dimen_height_space) * 2);
                                    } else {
                                        topMargin = ((leftMargin * frameContent.getHeight()) / widthSize) - Converter.dpiToPx(MapWakaView.this.getContext(), getContext().getResources().getInteger(R.integer.dimen_height_space));
                                    }
                                }
                            }
                            tvYouAreHere.setX(leftMargin);
                            tvYouAreHere.setY(topMargin);
                            tvYouAreHere.setVisibility(View.VISIBLE);
                            String tag = "ScaleX:" + leftMargin + " ScaleY:" + topMargin;
                        }
                    }, 300);
                } else {
                    if (position == 3) {
                        tvYouAreHere.setBackgroundResource(R.drawable.img_tooltip_c);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Centred on the point: at position 3 the point is at 837.5, so a
                                // 150 px tooltip starts at 837.5 - 75 = 762.5.
                                leftMargin = getXValue(position) - (tvYouAreHere.getWidth() / 2);
                                topMargin = ((leftMargin * frameContent.getHeight()) / widthSize) - Converter.dpiToPx(MapWakaView.this.getContext(),
                                        getContext().getResources().getInteger(R.integer.dimen_height_space) * getContext().getResources().getInteger(R.integer.number_padding_height_map));
                                tvYouAreHere.setX(leftMargin);
                                tvYouAreHere.setY(topMargin);
                                tvYouAreHere.setVisibility(View.VISIBLE);
                                String tag = "ScaleX:" + leftMargin + " ScaleY:" + topMargin;
                            }
                        }, 300);
                    } else {
                        tvYouAreHere.setBackgroundResource(R.drawable.img_tooltip_r);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Integer arithmetic: a 150 px tooltip gives 150*217/297 = 109, so
                                // position 1 at 927.5 starts at 818.5.
                                float width = ((tvYouAreHere.getWidth() * 217 / 297));
                                leftMargin = getXValue(position) - width;
                                topMargin = ((leftMargin * frameContent.getHeight()) / widthSize) - Converter.dpiToPx(MapWakaView.this.getContext(),
                                        getContext().getResources().getInteger(R.integer.dimen_height_space) * getContext().getResources().getInteger(R.integer.number_padding_height_map));
                                tvYouAreHere.setX(leftMargin);
                                tvYouAreHere.setY(topMargin);
                                tvYouAreHere.setVisibility(View.VISIBLE);
                                String tag = "ScaleX:" + leftMargin + " ScaleY:" + topMargin;

                            }
                        }, 300);
                    }
                }

            }
        });

    }

    /**
     * Returns column centres counted leftward from the right inset. With width 1000, inset 50 and
     * a 45 px column, position 1 gives 950 - 45 + 22.5 = 927.5 and position 20 gives 72.5. It
     * depends on widthOneColumn having been set in the layout callback.
     */
    private float getXValue(int position) {
        return (getWidth() - Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title))) - position * widthOneColumn + widthOneColumn / 2;
    }
}
