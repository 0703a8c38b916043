/*
 * Shows a book's description as HTML under the summary title, with a close area that dismisses.
 * The book goes into the fragment arguments as a Serializable and is read back in initView.
 * Because of this, it is still there when the system rebuilds the fragment from its arguments.
 */
package anim.dqh.tvw.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BookObj;

public class PopupSummaryComic extends DialogFragmentBase {

    private LinearLayout layoutClose;
    private TextView tvDescription;
    private TextView tvTitle;

    private BookObj mBook;

    public PopupSummaryComic() {
        setStyle(1, 0);
    }

    @SuppressLint("ValidFragment")
    public PopupSummaryComic(BookObj book) {
        Bundle args = new Bundle();
        // This key must match the one read back in initView.
        args.putSerializable("bundle book intent", book);
        setArguments(args);
        setStyle(1, 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            mBook = (BookObj) getArguments().getSerializable("bundle book intent");
        }
        tvDescription = (TextView) this.root.findViewById(R.id.tv_title_topic);
        tvTitle = (TextView) this.root.findViewById(R.id.tv_header_popup);
        layoutClose = (LinearLayout) this.root.findViewById(R.id.layout_close);

        tvTitle.setText(getResources().getString(R.string.label_summary_comic));
        // Only null is skipped here. An empty description is still passed to Html.fromHtml and
        // leaves the view's text empty.
        if (mBook != null && mBook.getDescription() != null) {
            tvDescription.setText(Html.fromHtml(mBook.getDescription()));
        }

        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_info_author;
    }
}
