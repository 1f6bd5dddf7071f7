/*
 * Sends JPush notifications and custom messages to Android and iOS devices, addressed to every
 * device, to a list of tags or to a list of aliases. Each public send builds a new PushClient from
 * the secret and key that init copied from JPushConfig. It then assembles a PushPayload with
 * platform, audience, options and either a notification or a message, and hands both to push.
 * Notification sends share createIosAndAndroidNotification, so both platforms get the same title,
 * content and optional data. Every send reports its outcome only as a boolean.
 */
package com.privenex.modules.api.jpush;

import cn.jpush.api.push.PushClient;
import cn.jpush.api.push.PushResult;
import cn.jpush.api.push.model.Message;
import cn.jpush.api.push.model.Options;
import cn.jpush.api.push.model.Platform;
import cn.jpush.api.push.model.PushPayload;
import cn.jpush.api.push.model.audience.Audience;
import cn.jpush.api.push.model.notification.AndroidNotification;
import cn.jpush.api.push.model.notification.IosNotification;
import cn.jpush.api.push.model.notification.Notification;

import java.util.Arrays;
import java.util.List;

/**
 * 推送 工具类
 */
public class JPushHelper {
    private String configName = "jpush.properties";
    private String secret;
    private String key;
    /**
     * Set to true by init and passed through setApnsProduction into the options of every payload
     * this class builds.
     */
    private boolean isDev;

    public JPushHelper() {
        init();
    }

    public JPushHelper(String configName) {
        this.configName = configName;
        init();
    }

    /**
     * Copies the current JPushConfig static values when the helper is constructed, so reassigning
     * JPushConfig fields afterwards does not reach an existing helper.
     */
    private void init() {
        secret = JPushConfig.masterSecret;
        key = JPushConfig.appKey;
        isDev = true;
    }

    /**
     * 发送到所有，适用于公告
     *
     * @param title
     * @param content
     * @return
     */
    public boolean sendAll(String title, String content) {
        return sendAll(title, content, null);
    }

    /**
     * 发送到所有，适用于公告
     *
     * @param title
     * @param content
     * @return
     */
    public boolean sendAll(String title, String content, String data) {
        // Data may be null here when the two-argument overload is used; the builder then adds no
        // "data" extra on either platform.
        Notification notification = createIosAndAndroidNotification(title, content, data);// 创建IOS和Android通告

        // A fresh client is created on every send from the stored secret and key; no client is
        // kept between calls.
        PushClient _client = new PushClient(secret, key);
        PushPayload payload = PushPayload.newBuilder()
                .setPlatform(Platform.android_ios())
                .setAudience(Audience.all())
                .setOptions(Options.newBuilder().setApnsProduction(isDev).build())
                .setNotification(notification)
                .build();
        return push(_client, payload);
    }


    /**
     * 推送全部消息
     *
     * @param message
     * @return
     */
    public boolean sendMsgAll(Message message) {
        PushClient _client = new PushClient(secret, key);
        // Carries a custom Message instead of a Notification, so the title, content and data
        // handling of createIosAndAndroidNotification plays no part in this path.
        PushPayload payload = PushPayload.newBuilder()
                .setPlatform(Platform.android_ios())
                .setAudience(Audience.all())
                .setOptions(Options.newBuilder().setApnsProduction(isDev).build())
                .setMessage(message)
                .build();
        return push(_client, payload);
    }

    /**
     * 消息推送给多个tag
     *
     * @param title   推送标题
     * @param content 推送内容
     * @param tags    标记
     * @return
     */
    public boolean sendByTagsNoData(String title, String content, String... tags) {
        return sendByTags(title, content, null, tags);
    }

    /**
     * 消息推送给多个tag
     *
     * @param title   推送标题
     * @param content 推送内容
     * @param tags    标记
     * @return
     */
    public boolean sendByTags(String title, String content, String data, String... tags) {
        // Arrays.asList wraps the varargs array as a fixed-size list that is handed on to the List
        // overload.
        return sendByTags(title, content, data, Arrays.asList(tags));
    }

    /**
     * 消息推送给多个tag
     *
     * @param title   推送标题
     * @param content 推送内容
     * @param data    推送数据
     * @param tags    标记
     * @return
     */
    public boolean sendByTags(String title, String content, String data, List<String> tags) {
        Notification notification = createIosAndAndroidNotification(title, content, data);// 创建IOS和Android通告

        PushClient _client = new PushClient(secret, key);
        PushPayload payload = PushPayload.newBuilder()
                .setPlatform(Platform.android_ios())
                .setAudience(Audience.tag(tags))
                .setOptions(Options.newBuilder().setApnsProduction(isDev).build())
                .setNotification(notification)
                .build();
        return push(_client, payload);
    }

    /**
     * 推送信息给某标签
     *
     * @param message
     * @param tags
     * @return
     */
    public boolean sendMsgByTags(Message message, String... tags) {
        PushClient _client = new PushClient(secret, key);
        PushPayload payload = PushPayload.newBuilder()
                .setPlatform(Platform.android_ios())
                .setAudience(Audience.tag(Arrays.asList(tags)))
                .setOptions(Options.newBuilder().setApnsProduction(isDev).build())
                .setMessage(message)
                .build();
        return push(_client, payload);
    }

    /**
     * 发送推送
     *
     * @param client
     * @param payload
     * @return
     */
    private boolean push(PushClient client, PushPayload payload) {
        try {
            // Any exception thrown while sending lands in the catch below, so this call never
            // throws to the caller.
            PushResult result = client.sendPush(payload);

            // A send counts as successful only when the result reports OK and carries a nonzero
            // sendno; an OK result with sendno 0 still returns false.
            if (result.isResultOK() && result.sendno != 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Every exception is swallowed and turned into false, so callers cannot tell a
            // rejected push from a failed connection.
            return false;
        }
    }

    /**
     * 推送给某一用户
     *
     * @param title   推送标题
     * @param content 推送内容
     * @param alias   用户别名
     * @return
     */
    public boolean sendByAliasNoData(String title, String content, String... alias) {
        return sendByAlias(title, content, null, alias);
    }

    /**
     * 推送给某一用户
     *
     * @param title   推送标题
     * @param content 推送内容
     * @param alias   用户别名
     * @return
     */
    public boolean sendByAlias(String title, String content, String data, String... alias) {
        return sendByAlias(title, content, data, Arrays.asList(alias));
    }

    /**
     * 推送给某一用户
     *
     * @param title   推送标题
     * @param content 推送内容
     * @param data    推送数据
     * @param alias   用户别名
     * @return
     */
    public boolean sendByAlias(String title, String content, String data, List<String> alias) {
        Notification notification = createIosAndAndroidNotification(title, content, data);// 创建IOS和Android通告

        PushClient _client = new PushClient(secret, key);
        // Unlike the other send methods, this one calls setDefaults(false, 0l) on its client
        // before the payload is built; the payload's own options still take apnsProduction from
        // isDev.
        _client.setDefaults(false, 0l);
        PushPayload payload = PushPayload.newBuilder()
                .setPlatform(Platform.android_ios())
                .setAudience(Audience.alias(alias))
                .setOptions(Options.newBuilder().setApnsProduction(isDev).build())
                .setNotification(notification)
                .build();
        return push(_client, payload);

    }

    /**
     * 推送信息给某一用户
     *
     * @param message
     * @param alias
     * @return
     */
    public boolean sendMsgByAlias(Message message, String... alias) {
        PushClient _client = new PushClient(secret, key);
        PushPayload payload = PushPayload.newBuilder()
                .setPlatform(Platform.android_ios())
                .setAudience(Audience.alias(Arrays.asList(alias)))
                .setOptions(Options.newBuilder().setApnsProduction(isDev).build())
                .setMessage(message)
                .build();
        return push(_client, payload);
    }

    /**
     * 创建IOS和Android的通告
     *
     * @param title   标题
     * @param content 通告
     * @param data    附加数据
     * @return
     */
    private Notification createIosAndAndroidNotification(String title, String content, String data) {

        // Android shows title as the notification title and content as the alert; data is attached
        // under the "data" extra only when non-null.
        AndroidNotification.Builder androidbuilder = AndroidNotification.newBuilder()// 创建android通告
                .setTitle(title);
        // 附加数据
        if (data != null) {
            androidbuilder.addExtra("data", data);
        }
        AndroidNotification android = androidbuilder
                .setAlert(content)
                .build();

        // iOS uses the default sound, shows content as the alert, auto-increments the badge and
        // carries the title only as the extra "content". For title "Sale", content "Half off" and
        // data "7", Android shows "Sale" over "Half off" with data=7. iOS shows "Half off" with
        // extras content=Sale and data=7.
        IosNotification.Builder iosbuilder = IosNotification.newBuilder()// 创建iOS通告
                .setSound("default");
        // 自定义的key-value
        iosbuilder.addExtra("content", title);
        // 附加数据
        if (data != null) {
            iosbuilder.addExtra("data", data);
        }

        IosNotification ios = iosbuilder
                .setAlert(content)
                .autoBadge()
                .build();

        // 创建统一的多平台的通知
        Notification notification = Notification.newBuilder()
                .addPlatformNotification(android)
                .addPlatformNotification(ios)
                .build();
        return notification;
    }


    /**
     * Builds the same payload as the varargs overload but takes the alias list as given, with no
     * Arrays.asList wrapping.
     */
    public boolean sendMsgByAlias(Message message, List<String> alias) {
        PushClient _client = new PushClient(secret, key);
        PushPayload payload = PushPayload.newBuilder()
                .setPlatform(Platform.android_ios())
                .setAudience(Audience.alias(alias))
                .setOptions(Options.newBuilder().setApnsProduction(isDev).build())
                .setMessage(message)
                .build();
        return push(_client, payload);
    }
}
