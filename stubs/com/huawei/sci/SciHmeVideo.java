// Stand-in for the vendor SDK's native video engine (com.huawei.sci.SciHmeVideo): the device's video surfaces.
package com.huawei.sci;

import android.view.Surface;
import android.view.SurfaceView;

/**
 * Video surfaces and renderers of the engine; the stand-in draws no video and answers success.
 */
public class SciHmeVideo {
    public static int createLocalSurface(Surface s) { return 0; }
    public static void deleteLocalSurface(Surface s) {}
    public static int createLocalPreviewSurface(Surface s) { return 0; }
    public static void deleteLocalPreviewSurface() {}
    public static int createRemoteSurface(Surface s) { return 0; }
    public static void deleteRemoteSurface(Surface s) {}
    public static void createLocalRender(SurfaceView v) {}
    public static void createAssistantHMERender(SurfaceView v) {}
    public static void createHMERender(SurfaceView v) {}
    public static void createLocalPreview(SurfaceView v) {}
}
