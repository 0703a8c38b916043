/*
 * ViewPager adapter with one image page per URL. instantiateItem inflates a slide, starts loading
 * the URL with the default slide image as both placeholder and error image, and adds the page to
 * the container. destroyItem removes that page again.
 */
package anim.dqh.tvw.registerVipScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import anim.dqh.tvw.R;

import com.fa.loader.widget.FAImageView;

import java.util.List;

/**
 * Banner images of the VIP purchase screen, one page per image URL.
 */
public class RegisterBannerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> listBanner;

    public RegisterBannerAdapter(Context context, List<String> listBanner) {
        this.context = context;
        this.listBanner = listBanner;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.slide_banner, container, false);
        FAImageView thumb = view.findViewById(R.id.iv_thumbnai);
        // The call chain sets the placeholder and error images before loadImage starts the
        // request.
        thumb.placeholder(R.drawable.ic_default_slide).error(R.drawable.ic_default_slide).loadImage(listBanner.get(position));
        container.addView(view);
        // The page view is also its own key, which is why isViewFromObject can compare by
        // identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than an error.
        return listBanner == null ? 0 : listBanner.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
