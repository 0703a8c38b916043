/*
 * Declares the callbacks a home-screen presenter uses to push loaded content into its view: one
 * method per home section, most taking a list of model objects, plus loadError for failures.
 */
package anim.dqh.tvw.homeScreen;

import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookStore;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.model.FreeHotObj;
import anim.dqh.tvw.model.QuoteRandom;
import anim.dqh.tvw.model.ScheduleObj;
import anim.dqh.tvw.model.SlideShow;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface HomeLoadView extends MvpView {

    void loadError(String message);

    void loadSlideView(List<SlideShow> listBooks);

    void loadBookFree(List<FreeHotObj> listBookFreeHot);

    void loadBookNew(List<BookObj> listBookNew);

    void loadBookUpdate(List<BookObj> listBookUpdate);

    void loadBookTop(List<BookObj> listBookTop);

    /**
     * Takes a single QuoteRandom rather than a list.
     */
    void loadQuoteRandom(QuoteRandom quoteRandom);

    void loadCollection(List<Collection> listCollection);

    void loadBookAdvice(List<BookObj> listBookAdvice);

    void loadComicNew(List<BookObj> listBook);

    void loadListCombo(List<ComboBook> listComboBook);

    void loadSchedule(List<ScheduleObj> listSchedule);

    void loadAudioBook(List<AudioBookObj> listAudioBook);

    void loadBookStore(List<BookStore> listBookStore);

    /**
     * Takes the same ComboBook type as loadListCombo, but for the detail content.
     */
    void loadListDetailCombo(List<ComboBook> listDetailComboBook);

    void loadListRecommed(List<BookObj> listRecommend);

    void loadBookRanking(List<BookObj> listBookRanking);

    /**
     * Despite its get prefix, this is a void callback that receives a single AudioBookObj.
     */
    void getBestAudio(AudioBookObj bestAudio);
}
