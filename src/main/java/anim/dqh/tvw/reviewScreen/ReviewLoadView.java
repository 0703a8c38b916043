/*
 * Callbacks through which ReviewPresenter hands list, related or single-review results and error
 * messages to a screen.
 */
package anim.dqh.tvw.reviewScreen;

import anim.dqh.tvw.model.ReviewObject;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface ReviewLoadView extends MvpView {
    void loadListReview(List<ReviewObject> result);

    void loadReviewRelate(List<ReviewObject> result);

    void loadError(String message);

    void loadDetailReview(ReviewObject reviewObject);
}
