/*
 * The callbacks through which CommentPresenter delivers comment lists, send results, update
 * results and errors to a screen. Each method matches one outcome of a request.
 */
package anim.dqh.tvw.reader.fragment;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.CommentObject;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface CommentLoadView extends MvpView {

    public void loadCommentTopic(CommentObject commentData, List<CommentLevelOne> result);

    public void loadCommentEmpty();

    /**
     * type names the request that failed; error is an empty string for transport failures and may
     * carry a server message for rejected sends.
     */
    public void loadError(WakaRequestFactory.DemoRequestType type, String error);

    public void sendComment(CommentLevelOne result);

    public void loadCommentReply(CommentObject commentData, List<CommentLevelOne> result);

    public void updateComment(VegaObject result, String type, String comment_id);

    public void updateCommentError(String comment_id, String messageError);
}
