/*
 * Loads comments for one piece of content page by page into a recycler list, with pull-to-refresh
 * and load-more. setData supplies the content id and type before the view is built. initView then
 * requests page 1, and later pages are requested when the list asks for more. Each successful
 * non-empty page goes through initComment, which appends it and advances pageNo. Errors or empty
 * pages reveal the no-data view only when nothing is loaded yet. Response codes 100 and 101 post a
 * SESSIONTIMEOUT event on the EventBus instead.
 */
package anim.dqh.tvw.reader.book.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.CommentByUser;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TabCommentFragment extends BaseFragment implements OnMoreListener {

    @BindView(R.id.rv_listcomment)
    FARecyclerview rvListcomment;
    @BindView(R.id.tv_category_no_data)
    LinearLayout tvCategoryNoData;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private FaAdapter adapterComment;

    private int idBook;
    private String content_type;

    /**
     * Next page to request. It starts at 1 and is advanced only in initComment after a non-empty
     * page arrives, so a failed or empty request leaves the number unchanged for the next try.
     */
    private int pageNo = 1;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        adapterComment = new FaAdapter();
        rvListcomment.setOnMoreListener(this);
        rvListcomment.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadComment(pageNo, idBook);

        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once while the list's own loading indicator is
                // shown; the loaded comments are dropped and paging restarts from 1.
                swipeRefreshLayout.setRefreshing(false);
                adapterComment.clear();
                rvListcomment.showEmptyView(false);
                rvListcomment.showLoading(true);
                pageNo = 1;
                loadComment(pageNo, idBook);
            }
        });

    }

    public Fragment setData(int id_book,String content_type) {
        this.idBook = id_book;
        this.content_type = content_type;
        return this;
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Loads more only once something is listed, leaving the first page to initView and
        // refresh.
        if (overallItemsCount > 0) {
            loadComment(pageNo, idBook);
        }
    }

    /**
     * The pageNo parameter shadows the field, and every caller passes the field. AccountUtil must
     * return a PreLogin, since its token and user build the secure code and the account value.
     */
    private void loadComment(int pageNo, int idBook) {

        PreLogin preLogin = AccountUtil.getPreLogin();
        String secure = StringUtil.getSecureCode(preLogin.token, preLogin.user , String.valueOf(idBook));
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("account", preLogin.user);
        data.put("secure_code", secure);
        data.put("content_id", String.valueOf(idBook));
        data.put("content_type", content_type);
        data.put("os", "android");
        data.put("page_no", String.valueOf(pageNo));
        // Page size 20 pairs with the checks in initComment that detect the last page and the
        // first attach.
        data.put("page_size", "20");
        data.put("app_version", StringUtil.getVesionApp(getActivity()));
        data.put("id", DeviceUtil.getDeviceId(getActivity()));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTCOMMENTBYUSER)
                .params(data)
                .dataType(new TypeToken<VegaObject<CommentByUser>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<CommentByUser>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (rvListcomment != null) {
                            rvListcomment.showEmptyView(false);
                            rvListcomment.showLoading(false);
                            if (adapterComment.size() < 1) {
                                tvCategoryNoData.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<CommentByUser> result) {
                        try {
                            // Code 0 with null data falls through and changes nothing on screen.
                            if ((result != null && result.getCode() == 0)) {
                                if (result.getData() != null) {
                                    if (result.getData().getComments() != null && result.getData().getComments().size() > 0) {
                                        initComment(result.getData().getComments());
                                    } else {
                                        rvListcomment.showEmptyView(false);
                                        rvListcomment.showLoading(false);
                                        if (adapterComment.size() < 1) {
                                            tvCategoryNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).doRequest();
    }

    /**
     * Marks every comment as COMMENT_USER before adding. The adapter is attached only while it
     * holds at most 20 items, i.e. after the first page: 20 items gives size 20 and attaches,
     * while a second page brings it to 40 and only appends. A page shorter than 20, e.g. 7
     * comments, tells the list no more data exists. Exceptions are printed and swallowed.
     */
    private void initComment(List<CommentLevelOne> listComment) {

        try {
            pageNo++;
            for (int i = 0; i < listComment.size(); i++) {
                listComment.get(i).setTypeComment(CommentLevelOne.TypeComment.COMMENT_USER);
            }
            tvCategoryNoData.setVisibility(View.GONE);
            adapterComment.addAllDataObject((List) listComment, true);
            if (adapterComment.size() < 21) {
                rvListcomment.setAdapter(adapterComment);
            }
            if (listComment.size() < 20) {
                rvListcomment.endData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_comment;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

}
