/*
 * A page of goods comments; GoodsDetailActivity shows the list size and only the first entry. Each
 * entry's float score feeds both the score text and the rating bar, and its pics string is passed
 * on unsplit.
 */
package com.dalririo.zcmj.bean.goods;

import java.util.ArrayList;

/**
 * 商品评价
 */
public class GoodsComment {
    /**
     * initComment treats a null list like an empty one.
     */
    private ArrayList<comment> list;

    public ArrayList<comment> getList() {
        return list;
    }

    /**
     * 一条评价
     */
    public static class comment {
        //头像
        private String userPic;
        private String userName;
        //内容
        private String comment;
        private String createTime;
        //评分
        private float crank;
        //图片，多张以逗号分隔
        private String pics;

        public String getUserPic() {
            return userPic;
        }

        public String getUserName() {
            return userName;
        }

        public String getComment() {
            return comment;
        }

        public String getCreateTime() {
            return createTime;
        }

        public float getCrank() {
            return crank;
        }

        public String getPics() {
            return pics;
        }
    }
}
