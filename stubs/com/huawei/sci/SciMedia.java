// Stand-in for the vendor SDK's native media engine (com.huawei.sci.SciMedia): the device's speaker, microphone and cameras.
package com.huawei.sci;

/**
 * The media engine. The stand-in has no media: it keeps the speaker volume and answers every
 * other request with success (0).
 */
public class SciMedia {
    private static int spkVol;

    public static int setSpkVol(int vol) {
        spkVol = vol;
        return 0;
    }

    public static int getSpkVol() { return spkVol; }
    public static int setVisible(int display, boolean view) { return 0; }
    public static int getMicLevel() { return 0; }
    public static int getVideoLevel() { return 0; }
    public static int getSpkPos() { return 0; }
    public static int getCamPos() { return 0; }
    public static int getCameraCount() { return 0; }
    public static int getSpkLevel() { return 0; }
    public static int getCameraRotate() { return 0; }
    public static int getCameraRotateByID(int id) { return 0; }
    public static int openLocalView() { return 0; }
    public static int closeLocalView() { return 0; }
    public static void switchSpk() {}
    public static void switchSpkToX(int pos) {}
    public static void switchCam() {}
    public static void switchCamTo(int pos) {}
    public static int mediaPlayPttStart(String local) { return 0; }
    public static int mediaPlayPttStop() { return 0; }
    public static int mediaRecMicStart(String local, String server) { return 0; }
    public static int mediaRecMicStop() { return 0; }
    public static int setRegion(int left, int top, int right, int bottom, int zOrder, int alpha) { return 0; }
}
