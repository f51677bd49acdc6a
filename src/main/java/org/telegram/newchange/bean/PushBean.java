/*
 * Push notification payload with public fields: message id and display type, a body with ticker,
 * title, text and after-open value, and extra chat, channel, secret and sender ids held as
 * strings.
 */
package org.telegram.newchange.bean;

public class PushBean {
    public String msg_id;
    public String display_type;
    public BodyBean body;
    public ExtraBean extra;
    public int random_min;

    public static class BodyBean {
        public String ticker;
        public String title;
        public String text;
        public String after_open;
    }

    public static class ExtraBean {
        public String chat_id;
        public String channel_id;
        public String secret_id;
        public String from_id;
    }
}
