/*
 * A compound view showing a circular FitChart progress ring with its number, an optional target, a
 * percentage, an intro line, and read and listen times. Callers push values through the setters,
 * and each setter updates only its own views. The ring's maximum is not set in this class, so it
 * comes from the layout or from callers through getProgressBar.
 */
package anim.dqh.tvw.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import anim.dqh.tvw.R;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.txusballesteros.widgets.FitChart;
import com.txusballesteros.widgets.FitChartValue;

import java.util.ArrayList;
import java.util.Collection;

public class WakaCircleProgressCustom extends LinearLayout {

    @BindView(R.id.tvPercent)
    TextView tvPercent;
    @BindView(R.id.txtRead)
    TextView tvRead;
    @BindView(R.id.tvOne)
    TextView tvOne;
    @BindView(R.id.tvThree)
    TextView tvThree;
    @BindView(R.id.txtListen)
    TextView tvListen;
    @BindView(R.id.txtTimeRead)
    TextView tvTimeRead;
    @BindView(R.id.txtTimeListenBook)
    TextView tvTimeListen;
    @BindView(R.id.tvIntro)
    TextView tvIntro;
    @BindView(R.id.circularprogressbar)
    FitChart progressBar;
    @BindView(R.id.tvTwo)
    TextView tvTwo;

    /**
     * Used to resolve the colours of the ring's segments.
     */
    private Context mContext;


    public WakaCircleProgressCustom(Context context) {
        super(context);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    public WakaCircleProgressCustom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView(context);
        }
    }


    public WakaCircleProgressCustom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initView(context);
        }
    }

    /**
     * Vertical orientation is set before inflating so the inflated children stack vertically; the
     * ring's minimum is fixed at 0.
     */
    private void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.item_circle_read_book, this);
        ButterKnife.bind(view);
        progressBar.setMinValue(0);
    }

    /**
     * Null or empty text hides the intro instead of leaving a blank line.
     */
    public void setTextIntro(CharSequence textIntro) {
        if (TextUtils.isEmpty(textIntro)) {
            tvIntro.setVisibility(GONE);
        } else {
            tvIntro.setVisibility(VISIBLE);
            tvIntro.setText(textIntro);
        }
    }

    public FitChart getProgressBar() {
        return progressBar;
    }

    /**
     * A value above the chart maximum becomes two segments: the excess in the second progress
     * colour, then a full ring in the default colour. With max 100 and value 130, that gives
     * segments of 30 and 100. The number shown is the rounded value: 129.6 rounds to 130, is
     * turned into a string and parsed back as 130.0 for doubleToStringNoDecimal.
     */
    public void setProgressBarValue(float value) {
        Collection<FitChartValue> values = new ArrayList<>();
        if (value > progressBar.getMaxValue()) {
            values.add(new FitChartValue(value - progressBar.getMaxValue(), ContextCompat.getColor(mContext, R.color.circular_progress_default_progress_2)));
            FitChartValue chartValue = new FitChartValue(progressBar.getMaxValue(), ContextCompat.getColor(mContext, R.color.circular_progress_default_progress));
            values.add(chartValue);
        } else {
            FitChartValue chartValue = new FitChartValue(value, ContextCompat.getColor(mContext, R.color.circular_progress_default_progress));
            values.add(chartValue);
        }
        progressBar.setValues(values);
        tvOne.setText(StringUtil.doubleToStringNoDecimal(Double.parseDouble(String.valueOf(Math.round(value)))));
        // Longer numbers get a smaller text size: above 1000 it is 20, above 100 it is 25. At 100
        // or below the size is left unchanged, so a view reused after a large value keeps the
        // smaller size.
        if (value > 1000) {
            tvOne.setTextSize(20);
        } else if (value > 100) {
            tvOne.setTextSize(25);
        }
    }

    /**
     * Zero or a negative value hides the target; otherwise it is shown in the form "/30".
     */
    public void setTextMetric(int valueMetric) {
        if (valueMetric > 0) {
            tvThree.setVisibility(VISIBLE);
            tvThree.setText("/" + valueMetric);
        } else {
            tvThree.setVisibility(GONE);
        }

    }

    /**
     * Made visible on every call; nothing in this class hides it again.
     */
    public void setPercent(int percent) {
        tvPercent.setVisibility(VISIBLE);
        tvPercent.setText(percent + "%");
    }

    /**
     * timeRead must be a numeric string: Double.parseDouble throws NumberFormatException on other
     * text and NullPointerException on null.
     */
    public void setTimeRead(String timeRead) {
        tvTimeRead.setText(StringUtil.doubleToStringNoDecimal(Double.parseDouble(timeRead)));
    }

    /**
     * Follows the same parsing rule as setTimeRead.
     */
    public void setTimeListen(String timeListen) {
        tvTimeListen.setText(StringUtil.doubleToStringNoDecimal(Double.parseDouble(timeListen)));
    }
}
