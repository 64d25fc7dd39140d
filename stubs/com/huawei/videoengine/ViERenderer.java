// Stand-in for the vendor SDK's native video engine's renderer (com.huawei.videoengine.ViERenderer): the device's video views.
package com.huawei.videoengine;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Creates the views video is drawn in; the stand-in draws none into them.
 */
public class ViERenderer {
    public static SurfaceView CreateRenderer(Context context, boolean gles) { return new SurfaceView(context); }
    public static SurfaceView CreateLocalRenderer(Context context) { return new SurfaceView(context); }
    public static void setSurfaceNull(SurfaceView view) {}
    public static void FreeLocalRenderResource() {}
}
