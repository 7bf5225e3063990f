/*
 * Models the feedback detail response: a BaseResponse holding one DataBean with the feedback's id,
 * type, status and info texts, two ReplyBean replies and a UserBean part. Every field is a plain
 * String, list or nested bean behind a getter and setter, with no validation or conversion, so any
 * bean or list may be null and readers must check. Pictures on both replies and the user part use
 * ImageInfo, the only Parcelable type here, so picture lists can go into a Bundle or Intent.
 */
package com.torlebex.qmuser.feedback.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.util.List;

public class FeedbackInfoResponse extends BaseResponse {
    /**
     * Public constant for the smart feedback type string, reachable without an instance.
     */
    public static final String SMART_TYPE = "feedback_smart";

    /**
     * Null until set; getData returns it with no default.
     */
    private DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be made without an enclosing response instance.
     */
    public static class DataBean {
        private String id;
        private String type;
        /**
         * Status, reply_type and the info fields stay raw strings; no allowed values are defined
         * in this class.
         */
        private String status;

        private String reply_type;
        private String resolved_info;
        private String unsolved_info;
        /**
         * reply and resolved_reply share the ReplyBean shape but are separate fields, so either
         * can be null on its own.
         */
        private ReplyBean reply;
        private ReplyBean resolved_reply;
        private UserBean user;

        public String getId() {
            return this.id;
        }

        public String getType() {
            return this.type;
        }

        public String getStatus() {
            return this.status;
        }

        public String getReply_type() {
            return this.reply_type;
        }

        public String getResolved_info() {
            return this.resolved_info;
        }

        public String getUnsolved_info() {
            return this.unsolved_info;
        }

        public ReplyBean getReply() {
            return this.reply;
        }

        public ReplyBean getResolved_reply() {
            return this.resolved_reply;
        }

        public UserBean getUser() {
            return this.user;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setReply_type(String reply_type) {
            this.reply_type = reply_type;
        }

        public void setResolved_info(String resolved_info) {
            this.resolved_info = resolved_info;
        }

        public void setUnsolved_info(String unsolved_info) {
            this.unsolved_info = unsolved_info;
        }

        public void setReply(ReplyBean reply) {
            this.reply = reply;
        }

        public void setResolved_reply(ReplyBean resolved_reply) {
            this.resolved_reply = resolved_reply;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * One reply with its text, replier's nickname and avatar, a date and pictures.
         */
        public static class ReplyBean {
            private String content;
            private String nickname;
            /**
             * is_solve is a String, not a boolean, so any check on it compares text.
             */
            private String is_solve;
            private String avatar;
            /**
             * The date is kept as a raw string and never parsed here.
             */
            private String reply_date;
            /**
             * The getter hands back this same list reference, not a copy, so changes through it
             * affect this bean.
             */
            private List<ImageInfo> reply_pics;

            public String getContent() {
                return this.content;
            }

            public String getNickname() {
                return this.nickname;
            }

            public String getIs_solve() {
                return this.is_solve;
            }

            public String getAvatar() {
                return this.avatar;
            }

            public String getReply_date() {
                return this.reply_date;
            }

            public List<ImageInfo> getReply_pics() {
                return this.reply_pics;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setIs_solve(String is_solve) {
                this.is_solve = is_solve;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setReply_date(String reply_date) {
                this.reply_date = reply_date;
            }

            public void setReply_pics(List<ImageInfo> reply_pics) {
                this.reply_pics = reply_pics;
            }
        }

        /**
         * Same content, nickname and avatar fields as ReplyBean, but with cdate instead of
         * reply_date, pics instead of reply_pics and no is_solve.
         */
        public static class UserBean {
            private String content;
            private String nickname;
            private String avatar;
            private String cdate;
            private List<ImageInfo> pics;

            public String getContent() {
                return this.content;
            }

            public String getNickname() {
                return this.nickname;
            }

            public String getAvatar() {
                return this.avatar;
            }

            public String getCdate() {
                return this.cdate;
            }

            public List<ImageInfo> getPics() {
                return this.pics;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setCdate(String cdate) {
                this.cdate = cdate;
            }

            public void setPics(List<ImageInfo> pics) {
                this.pics = pics;
            }

        }
    }

    /**
     * Declared on the response rather than inside DataBean, so ReplyBean and UserBean share one
     * picture type.
     */
    public static class ImageInfo implements Parcelable {
        private String source_pic;
        private String thumb_pic;

        /**
         * Reads source_pic, then thumb_pic, the order writeToParcel writes them; changing one
         * order without the other swaps the two values.
         */
        public ImageInfo(Parcel in) {
            source_pic = in.readString();
            thumb_pic = in.readString();
        }

        /**
         * Parcelable requires this public static field named CREATOR; Android calls it to rebuild
         * single instances and arrays from a Parcel.
         */
        public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
            @Override
            public ImageInfo createFromParcel(Parcel in) {
                return new ImageInfo(in);
            }

            @Override
            public ImageInfo[] newArray(int size) {
                // The new array holds only nulls until the caller fills it.
                return new ImageInfo[size];
            }
        };

        public String getSource_pic() {
            return this.source_pic;
        }

        public String getThumb_pic() {
            return this.thumb_pic;
        }

        public void setSource_pic(String source_pic) {
            this.source_pic = source_pic;
        }

        public void setThumb_pic(String thumb_pic) {
            this.thumb_pic = thumb_pic;
        }

        @Override
        public int describeContents() {
            // Zero because the parcel holds only two strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null string is written and read back as null, so an absent picture URL survives
            // the round trip.
            dest.writeString(source_pic);
            dest.writeString(thumb_pic);
        }
    }
}
