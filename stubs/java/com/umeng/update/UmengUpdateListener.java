package com.umeng.update;

// Stand-in for the Umeng update SDK: the listener the update check reports to.
// updateStatus: 0 has update, 1 none, 2 no wifi, 3 time out.

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
