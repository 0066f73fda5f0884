/*
 * Carries a reply with a string error code and a list of ad rows. Each row has picture, link,
 * inline and share URLs, a title, a description and a type. Only getters exist, so the values come
 * from whatever fills the fields directly.
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

/**
 * GetAd reply (AdHandler): home-page banners. AdType "1" means the ad needs a login.
 */
public class AdHandleClass {
    private String errorCode;
    /**
     * May be null when the reply has no rows, since nothing here sets a default.
     */
    private List<Rowlist> rows;

    public String getErrorCode() {
        return errorCode;
    }

    public List<Rowlist> getRows() {
        return rows;
    }

    /**
     * A non-static inner class, so each Rowlist belongs to an enclosing AdHandleClass instance.
     */
    public class Rowlist {
        private String SmallPicUrl;
        private String LinkUrl;
        private String InlineUrl;
        private String AdType;
        private String ShareUrl;
        private String SharePicUrl;
        private String Title;
        private String Description;

        public String getSmallPicUrl() {
            return SmallPicUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getInlineUrl() {
            return InlineUrl;
        }

        public String getAdType() {
            return AdType;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public String getSharePicUrl() {
            return SharePicUrl;
        }

        public String getTitle() {
            return Title;
        }

        public String getDescription() {
            return Description;
        }
    }
}
