/*
 * Callbacks through which AudioDetailPresenter hands request results back to the screen. They
 * cover item detail, chapter and related data, wishlist changes, listen-right and bought-item
 * checks, failures tagged by request type, and session timeouts carrying the server message.
 */
package anim.dqh.tvw.audioScreen.detailScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ListChapterAudioBookObj;
import anim.dqh.tvw.model.NewObject;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface AudioDetailLoadView extends MvpView{
    /**
     * The presenter's item-info load always passes isOpenDetail as false.
     */
    void loadDetailAudio(AudioBookObj audioBookObj,boolean isOpenDetail);
    void loadListStreaming(ListChapterAudioBookObj listChapterAudioBookObj);
    void loadListRelate(List<AudioBookObj> audioBookObjList);
    void loadError(WakaRequestFactory.DemoRequestType demoRequestType);
    void actionSubscribe(boolean isAdd);
    void loadWakaNew(List<NewObject> newObject);
    void sessionTimeOut(String message);
    void loadCheckVip(int type,int position);
    void loadRelate(AudioBookObj audioBookObj);
    void loadDetailBook(BookObj bookObj);
    void checkBoughtBook(BoughtItem boughtItem,BookObj bookObj);
}
