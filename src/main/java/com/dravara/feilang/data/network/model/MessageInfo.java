/*
 * Binds BookDatas to a list of T, so one class serves both the paged system and reward message
 * replies. getData gives the items, and pageNo and pages give the paging.
 */
package com.dravara.feilang.data.network.model;

import java.util.List;

/**
 * Message list (paged)
 */
public class MessageInfo<T> extends BookDatas<List<T>> {

    public static class SystemMsg {
        private String time;
        private String messageContent;

        public String getTime() {
            return time;
        }

        public String getMessageContent() {
            return messageContent;
        }
    }

    public static class RewardMsg {
        private String time;
        private String msg;

        public String getTime() {
            return time;
        }

        public String getMsg() {
            return msg;
        }
    }
}
