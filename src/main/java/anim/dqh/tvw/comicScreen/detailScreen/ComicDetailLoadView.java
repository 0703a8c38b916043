/*
 * Callbacks the presenter uses to hand results to the detail screen: one method per successful
 * reply, sessionTimeOut for server codes 100 or 101, and loadError tagged with the request type
 * that failed.
 */
package anim.dqh.tvw.comicScreen.detailScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ComicChapter;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface ComicDetailLoadView extends MvpView {
    void loadError(WakaRequestFactory.DemoRequestType demoRequestType);
    void loadDetailComic(BookObj result);
    void loadListChapter(List<ComicChapter> result);
    void sessionTimeOut(String message);
    void loadComicRelated(List<BookObj> data);
    void actionSubscribe(boolean isAdd);
    void checkBoughtItem(BoughtItem data,ComicChapter item);
}
