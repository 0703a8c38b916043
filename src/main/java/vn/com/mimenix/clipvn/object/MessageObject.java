/*
 * Process-wide holder of the latest notice: getInstance lazily creates one shared instance under
 * the class lock, the setters overwrite its fields and only the message text can be read back.
 */
package vn.com.mimenix.clipvn.object;

/**
 * The latest server notice: text, sender, receiver and its time window (epoch seconds).
 */
public class MessageObject {
    private static MessageObject instance;
    /**
     * fts and tts are kept as text; nothing here parses them.
     */
    private String from, fts, to, tts, msg;

    public static synchronized MessageObject getInstance() {
        if (instance == null) {
            instance = new MessageObject();
        }
        return instance;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFts(String fts) {
        this.fts = fts;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
