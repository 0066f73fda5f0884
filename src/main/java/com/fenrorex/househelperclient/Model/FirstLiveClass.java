/*
 * Holds a news-list reply: an error code and message plus rows of news items, each with a link,
 * title, description, thumbnail URL and update date, all kept as strings with getters only.
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

/**
 * GetNewsByPage and GetNewsTop reply (NewsHandler).
 */
public class FirstLiveClass {
    private String errorCode;
    private String errorMsg;
    private List<Firstlive> rows;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Firstlive> getRows() {
        return rows;
    }

    /**
     * This is a non-static inner class, so each item keeps a reference to an enclosing
     * FirstLiveClass.
     */
    public class Firstlive {
        private String LinkUrl;
        private String Title;
        private String Description;
        private String SmallPicUrl;
        private String UpdateDate;

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getTitle() {
            return Title;
        }

        public String getDescription() {
            return Description;
        }

        public String getSmallPicUrl() {
            return SmallPicUrl;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }
    }
}
