/*
 * Supplies pages for a banner carousel: it reports a thousand times the number of slides and maps
 * each pager position back onto the list by modulo, so the pager can be scrolled far while reusing
 * the same slides. Each page loads its slide image and, on tap, opens a book, category,
 * collection, author or link according to the slide type.
 */
package anim.dqh.tvw.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import anim.dqh.tvw.R;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.SlideShow;
import anim.dqh.tvw.task.TaskAction;

import com.fa.loader.widget.FAImageView;

import java.util.List;

public class SlideShowAdapter extends PagerAdapter {

	private Context context;
	private List<SlideShow> listSlideShow;
	private FAImageView thumb;

	public SlideShowAdapter(Context context, List<SlideShow> listSlide) {
		this.context = context;
		this.listSlideShow = listSlide;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		final SlideShow mSlideShow = getItemPosition(position);

		LayoutInflater inflater = LayoutInflater.from(context);

		final View view = inflater.inflate(R.layout.slide_banner, null, false);
		thumb = view.findViewById(R.id.iv_thumbnai);
		thumb.placeholder(R.drawable.ic_default_slide)
				.error(R.drawable.ic_default_slide)
				.border(3.0f).loadImage(mSlideShow.image_url);

		container.addView(view);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				long timeNow = SystemClock.elapsedRealtime();
				// Taps within 4000 ms of the last accepted one are ignored; the timestamp is a
				// single field on the adapter, so the limit spans all pages.
				if (timeNow - mLastClickBtn < 4000) {
					return;
				}
				mLastClickBtn = SystemClock.elapsedRealtime();
				GaUtils.getInstant(context).sendEvent("Home", "Click Banner Slide", mSlideShow.getTitle());
				// Type matching ignores case, and any unrecognised type falls through to opening
				// target_url.
				if (mSlideShow.type.equalsIgnoreCase("book")) {
					TaskAction.goDetailBook(v.getContext(), mSlideShow.getId(), "book");
				} else if (mSlideShow.type.equalsIgnoreCase("category")) {
					TaskAction.gotoCategory(context, new Category(mSlideShow.id, mSlideShow.title, mSlideShow.title));
				} else if (mSlideShow.type.equalsIgnoreCase("collection")) {
					TaskAction.gotoCollection(v.getContext(), mSlideShow.id, mSlideShow.is_xbol);
				} else if (mSlideShow.type.equalsIgnoreCase("author")) {
					TaskAction.gotoAuthor(context, mSlideShow.getId());
				} else {
					TaskAction.gotoLink(context, mSlideShow.target_url);
				}
			}
		});

		return view;
	}

	/**
	 * Maps a pager position onto the real slide list
	 */
	private SlideShow getItemPosition(int position) {
		// Example: with 3 slides, position 1004 gives 1004 % 3 = 2, the third slide. An empty list
		// reports a count of 0, so no page is requested.
		int realPosition = position % listSlideShow.size();
		return listSlideShow.get(realPosition);
	}

	@Override
	public int getCount() {
		return listSlideShow.size() * 1000;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Gives the actual number of slides, unlike getCount, which is multiplied by 1000.
	 */
	public int getRealCount() {
		return listSlideShow.size();
	}

	private long mLastClickBtn = 0;

}
