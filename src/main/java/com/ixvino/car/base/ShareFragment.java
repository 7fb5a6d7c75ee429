/*
 * Fragment base that shares fixed promotional text, a link and an icon through the ShareSDK
 * one-key share panel. showShare first calls initImagePath, which ensures the icon exists as a
 * JPEG in the cache directory. It then initializes the SDK, fills in the OnekeyShare fields and
 * opens the panel. Subclasses supply shareComplete, which the callback calls only when a share
 * succeeds.
 */
package com.ixvino.car.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.tools.utils.R;
import com.ralvavo.lib.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public abstract class ShareFragment extends BaseFragment {

    /**
     * Starts with a slash because it is appended directly to the cache directory path.
     */
    private static final String FILE_NAME = "/car_icon.jpg";
    /**
     * Null when copying the icon failed, so the share then goes ahead with a null image path.
     */
    private String imageName;


    private void initImagePath() {
        try {
            String cachePath = R.getCachePath(getActivity(), null);
            imageName = cachePath + FILE_NAME;
            File file = new File(imageName);
            // An existing file is reused as is, so a changed share_icon drawable is not picked up
            // while the old cached copy remains.
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(getResources(), com.ixvino.car.R.drawable.share_icon);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // Quality 100 is the highest JPEG setting; the finally block closes the stream
                    // even when compress or flush throws.
                    pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (imageName != null) {
                new File(imageName).delete();
            }
            imageName = null;
        }
    }

    public abstract void shareComplete();

    public void showShare() {
        initImagePath();
        // The SDK is initialized before the share panel is built and shown.
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        String title = "就爱洗车-不办卡独享会员价";
        String text = "就爱洗车，无需办卡，到哪里都是洗车会员价。";
        String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.ixvino.car";
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImagePath(imageName);
        oks.setUrl(url);
        oks.setComment("强烈推荐");
        oks.setSite(getString(com.ixvino.car.R.string.app_name));
        oks.setSiteUrl(url);
        // Only a completed share reaches shareComplete; errors and cancellations are just logged.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtil.e(TAG, "onComplete");
                shareComplete();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.e(TAG, "onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.e(TAG, "onCancel");
            }
        });
        oks.show(getActivity());
    }
}
