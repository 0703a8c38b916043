/*
 * Shows a collection's description as HTML under the summary title, with a close area that
 * dismisses. The collection is held only in a field set by the one-argument constructor, unlike
 * PopupSummaryComic, which passes its book through the arguments.
 */
package anim.dqh.tvw.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.CollectionSeri;
import anim.dqh.tvw.utils.StringUtil;

public class PopupSummaryCollection extends DialogFragmentBase {

    private LinearLayout layoutClose;
    private TextView tvDescription;
    private TextView tvTitle;

    private CollectionSeri mCollection;

    public PopupSummaryCollection() {
        setStyle(1, 0);
    }

    @SuppressLint("ValidFragment")
    public PopupSummaryCollection(CollectionSeri collection) {
        this.mCollection = collection;
        setStyle(1, 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvDescription = (TextView) this.root.findViewById(R.id.tv_title_topic);
        tvTitle = (TextView) this.root.findViewById(R.id.tv_header_popup);
        layoutClose = (LinearLayout) this.root.findViewById(R.id.layout_close);

        tvTitle.setText(getResources().getString(R.string.label_summary_comic));
        // With no collection or an empty description, the description view keeps its layout text.
        if (mCollection != null && !StringUtil.isEmpty(mCollection.getDescription())) {
            tvDescription.setText(Html.fromHtml(mCollection.getDescription()));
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
        // Same layout as PopupSummaryComic; both fill its title and description views.
        return R.layout.popup_info_author;
    }
}
