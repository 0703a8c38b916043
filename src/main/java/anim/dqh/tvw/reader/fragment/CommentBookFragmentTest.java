/*
 * A test fragment that inflates test_fragment, fills a local list with 20 placeholder comments and
 * shows them in a vertical RecyclerView through CommentBookAdapter. onCreateView fills the list
 * before it wires the views, so the adapter gets a populated list on its first layout. A global
 * layout listener measures how much of the root view lies below the visible window frame on every
 * layout pass. It builds a text from that number and nothing else.
 */
package anim.dqh.tvw.reader.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.reader.CommentBookAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentBookFragmentTest extends Fragment {
    private View root;
    private RecyclerView rvComment;
    private CommentBookAdapter adapter;
    /**
     * Shared by reference with the adapter created in initView, so items added here appear in the
     * list without being copied.
     */
    private List<CommentObject> listComment = new ArrayList<>();
    private RelativeLayout.LayoutParams layoutParamsRecycleView;
    private RelativeLayout.LayoutParams layoutParamsSend;
    private ImageView edComment;
    private EditText edCommentReal;
    private LinearLayout layoutSendComment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.test_fragment, container, false);
        // initData runs before initView so all 20 items are already in the list when the adapter
        // is attached, and no change notification is needed.
        initData();
        initView(root);
        return root;
    }

    private void initData() {
        // Titles run from "Comment0" to "Comment19"; every other field of CommentObject keeps its
        // default.
        for (int i = 0; i < 20; i++) {
            CommentObject object = new CommentObject();
            object.setTitle("Comment" + i);
            listComment.add(object);
        }
    }

    /**
     * Returns null if called before onCreateView, because rvComment is only assigned inside
     * initView.
     */
    public RecyclerView getRecycleView() {
        return rvComment;
    }

    private void initView(final View root) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                root.getWindowVisibleDisplayFrame(r);

                // Root view height minus the bottom of the visible frame gives the covered height.
                // For example, 1920 minus 1200 gives 720 pixels hidden by the soft keyboard or
                // system bars. With nothing covering the window the result is 0.
                int heightDiff = root.getRootView().getHeight() - r.bottom;
                String keypadHeight = "keypadHeight = " + heightDiff;
            }
        });
        layoutSendComment = root.findViewById(R.id.layout_send_comment);
        edComment = root.findViewById(R.id.ed_comment);
        rvComment = root.findViewById(R.id.rvCommentBook);
        edCommentReal = root.findViewById(R.id.ed_comment_real);

        adapter = new CommentBookAdapter(getActivity(), listComment);
        rvComment.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvComment.setAdapter(adapter);


    }


    /**
     * getActivity() is dereferenced directly, so this only works while the fragment is attached to
     * an activity.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

}
