/*
 * Callbacks a presenter uses to hand the audio category list screen its featured audio book, its
 * audio book list, its filter categories, error text or a session timeout.
 */
package anim.dqh.tvw.audioScreen.listScreen;

import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.Category;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface CategoryAudioListView extends MvpView {
    void getBestAudio(AudioBookObj audioBookObj);

    void loadListAudio(List<AudioBookObj> audioBookObjList);

    void loadListFilter(List<Category> audioBookObjList);

    void loadError(String mess);

    void sessionTimeOut(String mess);
}
