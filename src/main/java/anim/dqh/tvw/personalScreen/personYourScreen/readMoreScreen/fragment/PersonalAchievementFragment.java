/*
 * Builds the personal achievement list from three presenter requests: the target summary, the best
 * reading result and the user's gifts. Each callback, success or error, bumps a shared counter.
 * Only the third completion hides the loading state and hands the collected sections to the
 * adapter. The summary section is inserted at the head of the list, so it always comes first. The
 * other two sections are appended, so they appear in whichever order their responses arrive.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.model.AchievementObject;
import anim.dqh.tvw.model.ReadBookMaxObject;
import anim.dqh.tvw.model.TargetedObject;
import anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.loadView.PersonalAchievementLoadView;
import anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.presenter.PersonalAchievementPresenter;

import butterknife.BindView;

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class PersonalAchievementFragment extends BaseFragment implements PersonalAchievementLoadView {

	public PersonalAchievementFragment() {
	}


	private BasePresenter basePresenter;

	@BindView(R.id.list_item)
	WakaRecyclerView recycleList;
	private FaAdapter adapter;
	private List<AchievementObject> listItem = new ArrayList<>();
	/**
	 * Counts completed requests, both successes and errors. checkFinish shows the list once this
	 * passes 2, which means after all three requests have answered.
	 */
	private int countRequest = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_list_base_none_margin;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// The presenter must be attached before loadData runs, because its responses come back
		// through this fragment's loadView callbacks.
		basePresenter = new PersonalAchievementPresenter();
		basePresenter.attachView(this);
		adapter = new FaAdapter();

		showLoading();
		recycleList.setLayoutManager(new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false));
		loadData();
	}

	private void loadData() {
		((PersonalAchievementPresenter) basePresenter).loadAchievementsSummary(getActivity());
		((PersonalAchievementPresenter) basePresenter).loadBestAchievement(getActivity());
		((PersonalAchievementPresenter) basePresenter).loadUserGifts(getActivity());
	}

	@Override
	public void loadAchievementsSummary(List<AchievementObject> listAchievement) {
		// Gọi API mỗi lần, count++lên roi
		if (isAdded()) {
			countRequest++;
			// An empty summary adds no section but still counts toward the three completions, so
			// the screen never waits on it.
			if (listAchievement.size() > 0) {
				TargetedObject targetedObject = new TargetedObject();
				targetedObject.setListTargetObject(listAchievement);
				targetedObject.setTitle(getString(R.string.label_achievement_target));
				targetedObject.setResId(R.drawable.ic_achivement_target);
				// Inserting at index 0 keeps the target section above the others even when this
				// response arrives last.
				listItem.add(0, targetedObject);
			}
			// Check xem có phải request cuối cùng hay không, nếu là request cuới cùng, thì đưa lên màn hình, hide loading.
			checkFinish();
		}
	}

	@Override
	public void loadBestAchievement(ReadBookMaxObject readMax) {
		if (isAdded()) {
			countRequest++;
			// A null result is still counted, so a missing best-read entry does not block the list
			// from being shown.
			if (readMax != null) {
				readMax.setTitle(getString(R.string.label_read_book_max));
				readMax.setResId(R.drawable.ic_achivement_maxread);
				listItem.add(readMax);
			}
			checkFinish();
		}
	}

	@Override
	public void loadUserGifts(List<AchievementObject> listAchieventGit) {
		if (isAdded()) {
			countRequest++;
			if (listAchieventGit.size() > 0) {
				TargetedObject targetedObject = new TargetedObject();
				targetedObject.setListTargetObject(listAchieventGit);
				// Built the same way as the summary section. The gift flag is what lets the
				// adapter tell the two apart.
				targetedObject.setGiftObject(true);
				targetedObject.setTitle(getString(R.string.label_user_gift));
				targetedObject.setResId(R.drawable.ic_achivement_gift);
				listItem.add(targetedObject);
			}
			checkFinish();
		}
	}

	/**
	 * Shows the list only when all three requests have completed. The null check guards the bound
	 * list view, which the view binding clears to null on unbind.
	 */
	private void checkFinish(){
		if (countRequest > 2) {
			hideLoading();
			adapter.addAllDataObject((List) listItem, true);
			if (recycleList != null) {
				recycleList.setAdapter(adapter);
			}
		}
	}

	@Override
	public void loadError(WakaRequestFactory.DemoRequestType error) {
		// A failed request contributes no section but is counted like a success, so one error does
		// not leave the loading indicator up forever.
		countRequest++;
		checkFinish();
	}

}
