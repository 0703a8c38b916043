package anim.dqh.tvw.reader.share;

import android.app.Activity;

import anim.dqh.tvw.share.FBShareImpl;
import anim.dqh.tvw.share.IShareOnline;

/**
 * Picks the share channel the reader's note-share panel uses.
 */
public class ShareOnlineFactory {

    private static final ShareOnlineFactory INSTANCE = new ShareOnlineFactory();

    private ShareOnlineFactory() {
    }

    public static ShareOnlineFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the sharer for type (IShareOnline.FACEBOOK), bound to activity, or null for an
     * unknown type.
     */
    public IShareOnline getShareOnLine(Activity activity, int type) {
        if (type == IShareOnline.FACEBOOK) {
            return new FBShareImpl(activity);
        }
        return null;
    }
}
