/*
 * Lists the push platforms, each carrying the lowercase string that value() returns, e.g.
 * THIRD_MEIZU gives "flyme".
 */
package cn.xiaoneng.xpush.platform;

/**
 * 该enum类XPush支持的推送平台类型
 */
public enum PushPlatform {

    ANDROID("android"),
    THIRD_IOS("ios"),
    THIRD_HUAWEI("huawei"),
    THIRD_XIAOMI("xiaomi"),
    THIRD_JPUSH("jpush"),
    THIRD_RCPUSH("rcpush"),
    THIRD_GCM("gcm"),
    THIRD_MEIZU("flyme");

    private String type;

    PushPlatform(final String type) {
        this.type = type;
    }

    public String value() {
        return type;
    }

}
