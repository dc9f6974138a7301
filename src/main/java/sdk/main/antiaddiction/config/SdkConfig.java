/*
 * Static holders for the anti-addiction app id and environment mode, shared across the process.
 */
package sdk.main.antiaddiction.config;

/**
 * 防沉迷 SDK 配置
 */
public class SdkConfig {

    public static String appId;
    public static int environmentMode;
}
