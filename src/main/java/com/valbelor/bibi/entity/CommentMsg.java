/*
 * Bundles up to three payloads in one object: a Comment, a ServerRec and a GiftMsg. Each is set
 * and read independently, and any of them can be null, because nothing here requires one to be
 * present.
 */
package com.valbelor.bibi.entity;

public class CommentMsg {

    private Comment comment_data;
    private ServerRec rec_data;
    private GiftMsg gift_data;

    public Comment getCommentData() {
        return comment_data;
    }

    public void setCommentData(Comment comment_data) {
        this.comment_data = comment_data;
    }

    public ServerRec getRecData() {
        return rec_data;
    }

    public void setRecData(ServerRec rec_data) {
        this.rec_data = rec_data;
    }

    public GiftMsg getGiftData() {
        return gift_data;
    }

    public void setGiftData(GiftMsg gift_data) {
        this.gift_data = gift_data;
    }
}
