package cn.sharesdk.framework;

// Stand-in for ShareSDK: the platform a share went through.

public class Platform {
}
