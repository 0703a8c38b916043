/*
 * Hosts the combo detail screen. On creation it hides the action bar and places a detail fragment,
 * passing along the launching intent's extras; with no extras it closes at once. Back press and
 * certain bus events close the activity, some of them with a slide-down exit animation.
 */
package anim.dqh.tvw.comboBook.detail;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

public class ComboDetailActivity extends BaseActivity {
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			showDetailCombo(bundle, new ComboDetailFragment());
		} else {
			finish();
		}
	}

	/**
	 * Replaces whatever sits in layout_content with the given fragment, hands it the bundle as its
	 * arguments, and records the transaction on the back stack.
	 */
	public void showDetailCombo(Bundle bundle, Fragment fragment) {
		FragmentTransactionBuilder fragmentTransactionBuilder =
				new FragmentTransactionBuilder(R.id.layout_content, getSupportFragmentManager(), fragment);
		fragmentTransactionBuilder.setAgument(bundle).setType(FragmentTransactionBuilder.TransactionType.REPLACE)
				.addToBackStack()
				.commit();
	}

	@Override
	public void onBackPressed() {
		// Finishes the activity directly instead of popping the back stack, so the entry added in
		// showDetailCombo is never unwound on its own.
		finish();
		overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
	}

	@Override
	protected boolean isListenOnSleep() {
		return true;
	}

	@Override
	public boolean noFlagLimit() {
		return true;
	}

	@Override
	public void handleEvent(Object object) {
		if(object instanceof NotifyEvent){
			NotifyEvent notifyEvent = (NotifyEvent) object;
			// A session timeout closes the screen after a 200 ms delay with the slide-down
			// animation; the other two event types close it at once without that animation.
			if(notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT){
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
						overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
					}
				},200);

			}

			if(notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION
					|| notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE){
				finish();
			}
		}
	}

}
