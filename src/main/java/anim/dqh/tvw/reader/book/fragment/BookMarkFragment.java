/*
 * Lists the reader's bookmarks in a vertical RecyclerView and switches between that list and a
 * no-data view depending on whether any bookmark exists. The list is handed in through setData
 * before the view is built and through notifyData afterwards. An UPDATE_READER_BOOKMARK event
 * reruns notifyData with the list already held, so the adapter is notified and the empty check
 * repeats.
 */
package anim.dqh.tvw.reader.book.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.book.adapter.BookmarkAdapter;

import java.util.List;

public class BookMarkFragment extends BaseFragment  {
    private static final String TAG = "BookMarkFragment";
    private BookmarkAdapter adapter;
    private List<BookmarkObj> mListBookmark;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        RecyclerView rlContent = root.findViewById(R.id.rv_listbookmark);
        rlContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlContent.setHasFixedSize(true);
        // The adapter is built with the list as it stands now; checkHaveData then sets which of
        // the two views starts visible.
        adapter = new BookmarkAdapter(getActivity(),mListBookmark);
        checkHaveData();
        rlContent.setAdapter(adapter);
    }
    public Fragment setData(List<BookmarkObj> mListBookmark) {
        this.mListBookmark = mListBookmark;
        return this;
    }
    /**
     * The adapter null check lets this run before initView, but checkHaveData reads views from
     * root, so the layout must already be inflated.
     */
    public void notifyData(List<BookmarkObj> mListBookmark) {
        this.mListBookmark = mListBookmark;
        if (adapter != null)adapter.notifyDataSetChanged();
        checkHaveData();
    }
    /**
     * A null list and an empty list both show the no-data view and hide the RecyclerView.
     */
    private void checkHaveData(){
        if (this.mListBookmark != null && this.mListBookmark.size()>0){
            root.findViewById(R.id.tv_category_no_data).setVisibility(View.GONE);
            root.findViewById(R.id.rv_listbookmark).setVisibility(View.VISIBLE);
        }else {
            root.findViewById(R.id.tv_category_no_data).setVisibility(View.VISIBLE);
            root.findViewById(R.id.rv_listbookmark).setVisibility(View.GONE);
        }

    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_READER_BOOKMARK) {
                notifyData(mListBookmark);
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reader_bookmark;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }
}
