package com.zensavex.bhgy.api.entity;

/**
 * Coin prices: unlocking a chat, a voice call, a social account (WeChat id) or an album, a
 * comment, a sign-up, and publishing a trend.
 */
public class UnlockPriceBean {

    private int chat;
    private int audio;
    private int social;
    private int album;
    private int comment;
    private int entry;
    private String dynamic;

    public int getChat() {
        return chat;
    }

    public int getAudio() {
        return audio;
    }

    public int getSocial() {
        return social;
    }

    public int getAlbum() {
        return album;
    }

    public int getComment() {
        return comment;
    }

    public int getEntry() {
        return entry;
    }

    public String getDynamic() {
        return dynamic;
    }
}
