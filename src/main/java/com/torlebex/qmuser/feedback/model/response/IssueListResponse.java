/*
 * Models the issue list response: Data holds an id, a type and a list of IssueList groups, each
 * with an id, class name, icon and a list of SubIssueList question entries. The classes expose
 * only getters, so values reach them only by filling the private fields directly.
 */
package com.torlebex.qmuser.feedback.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.util.List;

public class IssueListResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Inner, not static, so each Data belongs to an enclosing IssueListResponse instance.
     */
    public class Data {
        private int id;
        private String type;

        private List<IssueList> list;

        public int getId() {
            return id;
        }

        public List<IssueList> getList() {
            return list;
        }

        public String getType() {
            return type;
        }
    }

    public static class IssueList {

        private String id;
        private String class_name;
        private String icon;

        private List<SubIssueList> question_list;

        public String getClass_name() {
            return class_name;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns question_list; the getter name differs from the field name.
         */
        public List<SubIssueList> getList() {
            return question_list;
        }

        /**
         * Inner to IssueList, so creating one needs an IssueList instance.
         */
        public class SubIssueList {

            private String answer;
            private String question;
            private String detail_url;
            /**
             * id and show_type are ints, unlike IssueList's String id, and read as 0 when never
             * filled.
             */
            private int id;
            private int show_type;
            private String statistics_code;

            public String getAnswer() {
                return answer;
            }

            public String getDetail_url() {
                return detail_url;
            }

            public int getId() {
                return id;
            }

            public String getQuestion() {
                return question;
            }

            public int getShow_type() {
                return show_type;
            }

            /**
             * Camel-case getter for the snake_case statistics_code field.
             */
            public String getStatisticsCode() {
                return statistics_code;
            }
        }
    }
}
