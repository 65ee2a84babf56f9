package com.sqwan.common.track;

import com.sqwan.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel SDK's event tracker (outside code): it logs each event and keeps the
 * names in order, where a real tracker would upload them.
 */
public class SqTrackActionManager {
    private static final SqTrackActionManager sInstance = new SqTrackActionManager();
    private final List<String> mTracked = new ArrayList<>();

    public static SqTrackActionManager getInstance() {
        return sInstance;
    }

    public void trackAction(SqTrackAction action) {
        trackAction(action, "");
    }

    public void trackAction(SqTrackAction action, boolean isNative) {
        trackAction(action, String.valueOf(isNative));
    }

    public synchronized void trackAction(SqTrackAction action, String extra) {
        LogUtil.i("track " + action + " " + extra);
        mTracked.add(action.name());
    }

    public synchronized List<String> getTracked() {
        return new ArrayList<>(mTracked);
    }
}
