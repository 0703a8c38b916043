/*
 * Callbacks the magazine presenter uses to hand the fragment a page of magazines, filter
 * categories, an error type or an empty result.
 */
package anim.dqh.tvw.magazineScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.Magazine;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface CategoryMagazineLoadView extends MvpView {
    void loadListMagazine(List<Magazine> listMagazine);

    void loadFilter(List<Category> listFilter);

    void loadError(WakaRequestFactory.DemoRequestType requestType);

    void emptyData();
}
