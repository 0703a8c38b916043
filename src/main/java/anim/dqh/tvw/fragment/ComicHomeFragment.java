/*
 * Shows one book's thumbnail as a bottom-bar page and opens that book's detail screen when the
 * thumbnail is tapped. The book arrives through bindData, which has to run before initView because
 * initView reads it right away to load the image. A tap takes one of two paths, depending on the
 * host activity. Inside ComicDetailActivity the detail fragment is swapped in place; from any
 * other host a new ComicDetailActivity is started with the same book extra.
 */
package anim.dqh.tvw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailFragment;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;

public class ComicHomeFragment extends BaseFragment {
    private boolean isVisible;
    @BindView(R.id.iv_thumb)
    FAImageView iv_thumb;
    private BookObj obj;

    @Override
    protected boolean showBottomBar() {
        return true;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        try {
            // If bindData was never called, obj.getThumb() throws here. The catch prints the trace
            // and the view keeps its placeholder settings with no image loaded.
            this.iv_thumb.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).border(3.0f).loadImage(this.obj.getThumb());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.iv_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle;
                // The fragment is already inside the detail activity, so the detail fragment is
                // shown there rather than stacking a second activity.
                if (ComicHomeFragment.this.getActivity() instanceof ComicDetailActivity) {
                    bundle = new Bundle();
                    bundle.putSerializable("bundle book intent", ComicHomeFragment.this.obj);
                    ((ComicDetailActivity) ComicHomeFragment.this.getActivity()).showDetailComic(bundle, new ComicDetailFragment());
                    return;
                }
                GaUtils.getInstant(ComicHomeFragment.this.getActivity()).sendEvent("Home", "Click Action", "Xem truy\u1ec7n tranh");
                bundle = new Bundle();
                bundle.putSerializable("bundle book intent", ComicHomeFragment.this.obj);
                // Both paths pass the book under the same "bundle book intent" key.
                Intent intent = new Intent(ComicHomeFragment.this.getActivity(), ComicDetailActivity.class);
                intent.putExtras(bundle);
                ComicHomeFragment.this.getActivity().startActivity(intent);
                ((BaseActivity) ComicHomeFragment.this.getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            }
        });
    }

    public void bindData(BookObj obj) {
        this.obj = obj;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_comic_home;
    }
}
