package cn.sharesdk.framework;

// Stand-in for ShareSDK: the callback a share reports its outcome to.

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
