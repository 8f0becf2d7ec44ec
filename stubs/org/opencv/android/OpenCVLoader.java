// Stand-in for OpenCV for Android's loader: it loads OpenCV 4.9's natives for this machine from the
// org.openpnp:opencv jar.
package org.opencv.android;

import nu.pattern.OpenCV;

public class OpenCVLoader {

    /**
     * Gives true or throws here, unlike OpenCV's, which gives false when loading fails.
     */
    public static boolean initDebug() {
        OpenCV.loadLocally();
        return true;
    }
}
