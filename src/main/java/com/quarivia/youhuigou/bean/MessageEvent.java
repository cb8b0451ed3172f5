package com.quarivia.youhuigou.bean;

/**
 * EventBus 消息：内容 info 与区分消息的 tag。
 */
public class MessageEvent {

    /**
     * Both fields are public and can change after the event is built.
     */
    public String info;
    public String tag;

    public MessageEvent(String info, String tag) {
        this.info = info;
        this.tag = tag;
    }
}
