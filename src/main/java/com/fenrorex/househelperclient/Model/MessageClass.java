/*
 * Holds a message-list reply: an error code and message plus rows of messages. Each row has an id,
 * a code type and code, a creation time, a title and content, all strings read through getters
 * only.
 */
package com.fenrorex.househelperclient.Model;

import java.util.List;

/**
 * MessageList reply (UserMessageHandler). CreateTime is in seconds; the content key is Msg_Content.
 */
public class MessageClass {
    private String errorCode;
    private String errorMsg;
    private List<Tomessage> rows;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Tomessage> getRows() {
        return rows;
    }

    /**
     * This is a non-static inner class, so each message keeps a reference to an enclosing
     * MessageClass.
     */
    public class Tomessage {
        private String ID;
        private String CodeType;
        private String Code;
        private String CreateTime;
        private String Title;
        private String Msg_Content;

        public String getID() {
            return ID;
        }

        public String getCodeType() {
            return CodeType;
        }

        public String getCode() {
            return Code;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getTitle() {
            return Title;
        }

        public String getMsg_Content() {
            return Msg_Content;
        }
    }
}
