/*
 * Holds a group warning notice as plain fields with getters and setters and no logic; data stays
 * null when the answer lacks it, so callers must check getData before reading DataDTO.
 */
package org.telegram.newchange.bean;

/**
 * Group warning notice (3016): {data:{version,closed,notice_type,can_close,url,content}}. DataDTO
 * is also cached as JSON on its own.
 */
public class GroupWarming {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * The field names match the JSON keys listed above, and closed is the one value set on the
     * device rather than by the server, so renaming a field breaks both the server answer and the
     * cached copy.
     */
    public static class DataDTO {
        private int version;
        //1 已关闭(本地)
        private int closed;
        //0 警告, 其他 通知
        private int notice_type;
        //1 可关闭
        private int can_close;
        private String url;
        private String content;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getClosed() {
            return closed;
        }

        public void setClosed(int closed) {
            this.closed = closed;
        }

        public int getNotice_type() {
            return notice_type;
        }

        public void setNotice_type(int notice_type) {
            this.notice_type = notice_type;
        }

        public int getCan_close() {
            return can_close;
        }

        public void setCan_close(int can_close) {
            this.can_close = can_close;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
