/*
 * Shows a "no achievement" message followed by a month and year read from the event passed in the
 * fragment arguments, so the user sees which period has no achievements.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.os.Bundle;
import android.widget.TextView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.EventObject;

import butterknife.BindView;

public class PersonalAchievementEmptyFragment extends BaseFragment {


	@BindView(R.id.tv_no_data)
	TextView tvNoData;

	private EventObject object ;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_achievement_empty;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            super.initView(savedInstanceState);
            Bundle b = getArguments();
            if(b!= null){
                object = (EventObject) b.getSerializable("bundle date achievement");
                // Takes the date part before the first space, then splits it on dashes. A value
                // shaped "YYYY-MM-DD hh:mm:ss" gives [YYYY, MM, DD], so the label ends in
                // "MM/YYYY". When arguments are present, the event and its begin time must be
                // non-null and hold at least two dash-separated parts.
                String[] days = object.getBegin_time().split(" ")[0].split("-");
                tvNoData.setText(getResources().getString(R.string.label_no_achievement)+" "+ days[1] + "/" + days[0]);
            }
        }



}
