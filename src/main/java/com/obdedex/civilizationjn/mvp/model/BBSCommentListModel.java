/*
 * Response wrapping a list of comments, each with the author's avatar and nickname, a time, the
 * text, an optional reply text, and like and comment counts. All values are Strings: callers
 * compare or parse likeStatus and the counts as text, and unset fields are null. The like fields
 * have setters, which allow an item on screen to be updated in place. createTime, content,
 * replyContent and commentCount have none.
 */
package com.obdedex.civilizationjn.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 评论 / 回复列表
 */
public class BBSCommentListModel {

    private String returnCode;
    private String msg;
    private List<DataBean> data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String avatar;
        private String nickName;
        private String createTime;
        private String content;
        private String replyContent;
        /**
         * For example, a like changes "4" to "5" only when the caller writes the new string with
         * setLikeCount. Nothing here recalculates it.
         */
        private String likeCount;
        private String commentCount;
        private String likeStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(String likeStatus) {
            this.likeStatus = likeStatus;
        }
    }
}
