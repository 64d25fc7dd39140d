// Stand-in for the vendor RCS SDK's class com.huawei.rcs.call.ConfWindowParams.
package com.huawei.rcs.call;

import android.view.SurfaceView;

/**
 * A conference video window and its stream label.
 */
public class ConfWindowParams {
    private final SurfaceView view;
    private final long strmLabel;

    public ConfWindowParams(SurfaceView view, long strmLabel) {
        this.view = view;
        this.strmLabel = strmLabel;
    }

    public long getStrmLabel() {
        return strmLabel;
    }
}
