// Stand-in for OpenCV for Android's Utils.matToBitmap, which desktop OpenCV 4.9 lacks: it copies an 8-bit RGB
// Mat into the Bitmap's pixels.
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.opencv.core.Mat;

public class Utils {

    /**
     * No size or type check here, unlike OpenCV's, which asserts both.
     */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int width = mat.cols(), height = mat.rows(), channels = mat.channels();
        byte[] data = new byte[width * height * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = i * channels;
            pixels[i] = Color.rgb(data[p] & 0xff, data[p + 1] & 0xff, data[p + 2] & 0xff);
        }
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
