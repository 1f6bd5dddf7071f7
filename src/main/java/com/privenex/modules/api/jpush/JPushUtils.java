package com.privenex.modules.api.jpush;

import cn.jpush.api.push.model.Message;

import java.util.List;

/**
 * @description: 消息推送 !注意 全部发送可使用别名和标签
 */
public class JPushUtils {
    /**
     * Every static method delegates to this one instance, so reassigning the public field changes
     * what all callers use.
     */
    public static JPushHelper jPushHelper = null;

    static {
        // Built once when the class loads, with the default constructor and therefore the default
        // config name.
        jPushHelper = new JPushHelper();
    }

    /**
     * Only static access is intended; the private constructor stops instances being made.
     */
    private JPushUtils() {
    }

    /**
     * 给全部用户发公告
     *
     * @param title
     * @param content
     */
    public static boolean sendAll(String title, String content) {
        // Same as the two-argument helper call; null data adds no "data" extra.
        return jPushHelper.sendAll(title, content,null);
    }

    /**
     * 给全部用户发公告
     *
     * @param title
     * @param content
     */
    public static boolean sendAll(String title, String content, String data) {
        return jPushHelper.sendAll(title, content,data);
    }

    /**
     * 给全部用户消息推送
     * @param msg
     */
    public static boolean sendMsgAll(Message msg) {
        return jPushHelper.sendMsgAll(msg);
    }

    /**
     * 给某些标签发通知公告
     *
     * @param title
     * @param content
     * @param tags
     */
    public static boolean sendByTagsNoData(String title, String content, String... tags) {
        // Each method returns the helper's boolean unchanged: false covers both rejected sends and
        // any exception.
        return jPushHelper.sendByTagsNoData(title, content, tags);
    }

    /**
     * 给某些标签发通知公告
     *
     * @param title
     * @param content
     * @param tags
     */
    public static boolean sendByTags(String title, String content, String data, String... tags) {
        return jPushHelper.sendByTags(title, content, data, tags);
    }

    /**
     * 给某些标签发通知公告
     *
     * @param title
     * @param content
     * @param tags
     */
    public static boolean  sendByTags(String title, String content, String data, List<String> tags) {
        return jPushHelper.sendByTags(title, content, data, tags);
    }

    /**
     * 给所拥有的标签发消息
     *
     * @param msg
     * @param tags
     */
    public static boolean  sendMsgByTags(Message msg, String... tags) {
        return jPushHelper.sendMsgByTags(msg, tags);
    }

    /**
     * 给别名发通知
     *
     * @param title
     * @param content
     * @param alias
     */
    public static boolean  sendByAliasNoData(String title, String content, String... alias) {
        return jPushHelper.sendByAliasNoData(title, content, alias);
    }

    /**
     * 给别名发通知
     *
     * @param title
     * @param content
     * @param alias
     */
    public static boolean  sendByAlias(String title, String content, String data, String... alias) {
        return jPushHelper.sendByAlias(title, content, data, alias);
    }

    /**
     * 给别名发通知
     *
     * @param title
     * @param content
     * @param alias
     */
    public static boolean  sendByAlias(String title, String content, String data, List<String> alias) {
        return jPushHelper.sendByAlias(title, content, data, alias);
    }
    /**
     * 给某些别名推消息
     *
     * @param msg
     * @param alias
     */
    public static boolean  sendMsgByAlias(Message msg, String... alias) {
        return jPushHelper.sendMsgByAlias(msg, alias);
    }

    /**
     * 给某些别名推消息
     *
     * @param msg
     * @param alias
     */
    public static boolean  sendMsgByAlias(Message msg, List<String> alias) {
        return jPushHelper.sendMsgByAlias(msg, alias);
    }
}
