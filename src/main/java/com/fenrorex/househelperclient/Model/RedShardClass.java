/*
 * Holds the red-packet campaign reply: an error code, with no message field, and rows giving
 * title, description, thumbnail, share URL and link URL as strings.
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

/**
 * GetHB reply (AdHandler): the red-packet share campaign.
 */
public class RedShardClass {
    private String errorCode;
    private List<Redrows> rows;

    public String getErrorCode() {
        return errorCode;
    }

    public List<Redrows> getRows() {
        return rows;
    }

    /**
     * This is a non-static inner class tied to an enclosing RedShardClass.
     */
    public class Redrows {
        private String Title;
        private String Description;
        private String SmallPicUrl;
        private String ShareUrl;
        private String LinkUrl;

        public String getTitle() {
            return Title;
        }

        public String getDescription() {
            return Description;
        }

        public String getSmallPicUrl() {
            return SmallPicUrl;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }
    }
}
