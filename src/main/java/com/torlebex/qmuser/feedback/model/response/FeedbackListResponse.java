/*
 * Holds one page of the user's feedback: data carries the rows and the next page's number, and
 * each row carries id, text, date and reply status. Every field has a getter and no setter.
 */
package com.torlebex.qmuser.feedback.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.util.List;

/**
 * A page of the user's feedback.
 */
public class FeedbackListResponse extends BaseResponse {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * A null list and an empty list both make FeedbackListActivity show its empty text.
         */
        private List<FeedbackEntity> list;
        /** The next page's number, empty on the last page. */
        private String next_page;

        public List<FeedbackEntity> getList() {
            return list;
        }

        public String getNext_page() {
            return next_page;
        }
    }

    public static class FeedbackEntity {
        /**
         * FeedbackListActivity passes this as INTENT_BOOK_ID when a row opens the feedback's
         * detail page.
         */
        private String id;
        private String content;
        private String cdate;
        /** "1" once the feedback has a reply. */
        private String status;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCdate() {
            return cdate;
        }

        public String getStatus() {
            return status;
        }
    }
}
