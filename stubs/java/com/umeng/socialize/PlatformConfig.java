// Stand-in for Umeng share's PlatformConfig: platform keys are accepted and not used, as nothing is shared.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
