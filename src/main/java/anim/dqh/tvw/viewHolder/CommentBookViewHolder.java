/*
 * Renders one level-one comment in a list and turns taps on it into local expand animations or
 * events posted on the default EventBus. bindViewHolder fills the row from the CommentLevelOne
 * model, choosing a collapsed or full text height, the background, dimming, the pin icon and the
 * edit icon from the comment's status and the logged-in account. The click listeners it attaches
 * share the model with the binding: setting showFull on the model makes later binds open the text
 * fully. Each edit or reply event carries the list position captured at bind time together with
 * the model.
 */
package anim.dqh.tvw.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.CollapseExpandAnim;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;

/**
 * One instance wraps one comment model; CommentLevelOneItemViewHolder is the holder created for
 * its layout.
 */
public class CommentBookViewHolder extends VegaBinderView<CommentLevelOne> {
    /**
     * Last holder bound for this comment; the listeners read this field when they fire, not when
     * they are attached.
     */
    private CommentLevelOneItemViewHolder holderItem;

    public CommentBookViewHolder(CommentLevelOne data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The framework is expected to hand back a holder made by newHolder, so the cast matches;
        // a null model or holder leaves the row untouched.
        holderItem = (CommentLevelOneItemViewHolder) holder;
        if (data == null || holderItem == null) {
            return;
        }

        // An empty avatar falls back to the default drawable instead of being passed to the avatar
        // loader.
        if (StringUtil.isEmpty(data.getAvatar())) {
            holderItem.ivThumb.setImageResource(R.drawable.ic_avatar_default);
        } else {
            SDKHelper.setupAvatar(holderItem.getContext(), data.getAvatar(), data.getName(), holderItem.ivThumb);
        }
        holderItem.tvName.setText(data.getName());
        holderItem.tvTime.setText(data.getCreated_time());
        // A count of zero or less shows an empty label rather than "0".
        if (data.getTotal_comment() > 0) {
            holderItem.tvNumberRep.setText(data.getTotal_comment() + "");
        } else {
            holderItem.tvNumberRep.setText("");
        }

        // getMsg must not return null, since trim is called on it.
        holderItem.tvDepcription.setText(data.getMsg().trim());

        // A row already expanded stays expanded after rebinding, because the click handlers store
        // showFull on the model.
        if (data.isShowFull()) {
            holderItem.tvDepcription.setMaxLines(Integer.MAX_VALUE);
            CollapseExpandAnim.expand(holderItem.tvDepcription);
        } else {
            // Text counts as long when the expanded height exceeds the collapsed height plus a
            // third of it, using integer division; for a collapsed height of 90 the threshold is
            // 90 + 30 = 120.
            int height = data.getCollapseWebHeight() + (data.getCollapseWebHeight() / 3);
            if (data.getExpandWebHeight() > height) {
                // Continuing the example, an expanded height of 150 is over 120, so the view is
                // capped at 100 px and three lines with a trailing ellipsis, and the show-full
                // icon appears.
                holderItem.tvDepcription.getLayoutParams().height = data.getCollapseWebHeight() + 10;
                holderItem.tvDepcription.setMaxLines(3);
                holderItem.tvDepcription.setEllipsize(TextUtils.TruncateAt.END);
                holderItem.ivShowFull.setVisibility(View.VISIBLE);
            } else {
                // With an expanded height of 110, under the 120 threshold, the full height and the
                // model's line count are used directly and the icon stays hidden, keeping its
                // space in the layout.
                holderItem.ivShowFull.setVisibility(View.INVISIBLE);
                holderItem.tvDepcription.getLayoutParams().height = data.getExpandWebHeight();
                holderItem.tvDepcription.setMaxLines(data.getLineCount());
            }
        }

        // A hidden comment gets its own background and half alpha on the avatar, text, name, reply
        // count and reply icon; the other branch restores full alpha, which recycled rows need.
        if ("hide".equalsIgnoreCase(data.getStatus())) {
            holderItem.layoutComment.setBackgroundResource(R.drawable.background_comment_item_hide);
            ViewCompat.setAlpha(holderItem.ivThumb, 0.5f);
            ViewCompat.setAlpha(holderItem.tvDepcription, 0.5f);
            ViewCompat.setAlpha(holderItem.tvName, 0.5f);
            ViewCompat.setAlpha(holderItem.tvNumberRep, 0.5f);
            ViewCompat.setAlpha(holderItem.tvName, 0.5f);
            ViewCompat.setAlpha(holderItem.ivReply, 0.5f);
        } else {
            ViewCompat.setAlpha(holderItem.ivThumb, 1f);
            ViewCompat.setAlpha(holderItem.tvDepcription, 1f);
            ViewCompat.setAlpha(holderItem.tvName, 1f);
            ViewCompat.setAlpha(holderItem.tvNumberRep, 1f);
            ViewCompat.setAlpha(holderItem.tvName, 1f);
            ViewCompat.setAlpha(holderItem.ivReply, 1f);
            // Outside the hidden state the blue background is used only for a topic comment that
            // shows detail and has a chapter link; every other combination uses the plain
            // background.
            if (StringUtil.isEmpty(data.getContent_topic())) {
                holderItem.layoutComment.setBackgroundResource(R.drawable.background_comment_item);
            } else {
                if (data.isShowDetailComment()) {
                    if (!StringUtil.isEmpty(data.getChapter_href())) {
                        holderItem.layoutComment.setBackgroundResource(R.drawable.background_comment_item_blue);

                    } else {
                        holderItem.layoutComment.setBackgroundResource(R.drawable.background_comment_item);
                    }
                } else {
                    holderItem.layoutComment.setBackgroundResource(R.drawable.background_comment_item);
                }
            }
        }

        // The pin icon appears only for status "top", compared without case.
        if ("top".equalsIgnoreCase(data.getStatus())) {
            holderItem.ivPin.setVisibility(View.VISIBLE);
        } else {
            holderItem.ivPin.setVisibility(View.GONE);
        }

        //chi hien thi cho người comment va admin
        if (AccountUtil.getInstance().isLogin()) {
            // Edit icon rules: hidden when logged out, when the account's comment status is
            // "blocked", or when the comment is hidden; otherwise admins always see it and other
            // users only when is_comment equals 1.
            if ("blocked".equalsIgnoreCase(AccountUtil.getInstance().getAccount().getStatusComment())) {
                holderItem.ivEdit.setVisibility(View.GONE);
            } else {
                if ("admin".equalsIgnoreCase(AccountUtil.getInstance().getAccount().getRole())) {
                    if ("hide".equalsIgnoreCase(data.getStatus())) {
                        holderItem.ivEdit.setVisibility(View.GONE);
                    } else {
                        holderItem.ivEdit.setVisibility(View.VISIBLE);
                    }
                } else {
                    if ("hide".equalsIgnoreCase(data.getStatus())) {
                        holderItem.ivEdit.setVisibility(View.GONE);
                    } else {
                        if (data.getIs_comment() == 1) {
                            holderItem.ivEdit.setVisibility(View.VISIBLE);
                        } else {
                            holderItem.ivEdit.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            holderItem.ivEdit.setVisibility(View.GONE);
        }

        // Reply posts the comment and its bound position so that a subscriber elsewhere can open a
        // reply.
        holderItem.ivReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE, position, data));
            }
        });

        // Long press is consumed in every case, but hidden comments open nothing; others go
        // through the same permission check as the edit icon.
        holderItem.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if ("hide".equalsIgnoreCase(data.getStatus())) {
                    return true;
                } else {
                    checkDialog(position);
                }
                return true;
            }
        });

        holderItem.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDialog(position);
            }
        });

        // A tap either expands long text in place or, for a topic comment that shows detail and
        // has a chapter link, posts the model so a subscriber can open it.
        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain comments, and topic comments without detail display or without a chapter
                // link, all fall through to the same expand-once logic.
                if (StringUtil.isEmpty(data.getContent_topic())) {
                    if (!data.isShowFull()) {
                        int height = data.getCollapseWebHeight() + (data.getCollapseWebHeight() / 3);
                        // Expansion happens only when the text is over the threshold computed in
                        // bindViewHolder; short text ignores the tap.
                        if (data.getExpandWebHeight() > height) {
                            holderItem.tvDepcription.setMaxLines(Integer.MAX_VALUE);
                            holderItem.ivShowFull.setVisibility(View.INVISIBLE);
                            data.setShowFull(true);
                            CollapseExpandAnim.expand(holderItem.tvDepcription);
                        }
                    }
                } else {
                    if (data.isShowDetailComment()) {
                        if (!StringUtil.isEmpty(data.getChapter_href())) {
                            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE_TOPIC, (Object) data));
                        } else {
                            if (!data.isShowFull()) {
                                int height = data.getCollapseWebHeight() + (data.getCollapseWebHeight() / 3);
                                if (data.getExpandWebHeight() > height) {
                                    holderItem.tvDepcription.setMaxLines(Integer.MAX_VALUE);
                                    holderItem.ivShowFull.setVisibility(View.INVISIBLE);
                                    data.setShowFull(true);
                                    CollapseExpandAnim.expand(holderItem.tvDepcription);
                                }
                            }
                        }
                    } else {
                        if (!data.isShowFull()) {
                            int height = data.getCollapseWebHeight() + (data.getCollapseWebHeight() / 3);
                            if (data.getExpandWebHeight() > height) {
                                holderItem.tvDepcription.setMaxLines(Integer.MAX_VALUE);
                                holderItem.ivShowFull.setVisibility(View.INVISIBLE);
                                data.setShowFull(true);
                                CollapseExpandAnim.expand(holderItem.tvDepcription);
                            }
                        }
                    }
                }


            }
        });

        // The show-full icon applies the same expand-once rule without the topic handling of the
        // row tap.
        holderItem.ivShowFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!data.isShowFull()) {
                    int height = data.getCollapseWebHeight() + (data.getCollapseWebHeight() / 3);
                    if (data.getExpandWebHeight() > height) {
                        holderItem.tvDepcription.setMaxLines(Integer.MAX_VALUE);
                        holderItem.ivShowFull.setVisibility(View.INVISIBLE);
                        data.setShowFull(true);
                        CollapseExpandAnim.expand(holderItem.tvDepcription);
                    }
                }
            }
        });
    }

    /**
     * Posts the edit popup request only for accounts not blocked from commenting, and among those
     * only for admins or when is_comment equals 1; this assumes a logged-in account, because
     * getAccount is called without checking.
     */
    private void checkDialog(int position) {
        if (!"blocked".equalsIgnoreCase(AccountUtil.getInstance().getAccount().getStatusComment())) {
            if ("admin".equalsIgnoreCase(AccountUtil.getInstance().getAccount().getRole())) {
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_EDIT, position, data));
            } else {
                if (data.getIs_comment() == 1) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_POPUP_EDIT, position, data));
                }
            }
        }
    }

    /**
     * Holder type must match the cast in bindViewHolder.
     */
    @Override
    public BinderViewHolder newHolder(View parent) {
        return new CommentLevelOneItemViewHolder(parent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_comment_level_one;
    }

    /**
     * Views are filled in by the binding class before bindViewHolder reads them.
     */
    public class CommentLevelOneItemViewHolder extends VegaViewHolder {
        @BindView(R.id.iv_thumb)
        ImageView ivThumb;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_number_rep)
        TextView tvNumberRep;
        @BindView(R.id.iv_reply)
        ImageView ivReply;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.iv_showFull)
        ImageView ivShowFull;
        @BindView(R.id.iv_pin_comment)
        ImageView ivPin;
        @BindView(R.id.tv_depcription)
        TextView tvDepcription;
        @BindView(R.id.layout_comment)
        ConstraintLayout layoutComment;

        public CommentLevelOneItemViewHolder(View view) {
            super(view);
        }
    }
}
