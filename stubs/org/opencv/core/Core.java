// Stand-in for the part of OpenCV 2.4's Core that OpenCV 4.9 moved to Imgproc: the text calls and font
// constants hand on to Imgproc. It takes the place of 4.9's Core, so it also gives the native library's name
// that nu.pattern.OpenCV reads from Core when it loads the natives.
package org.opencv.core;

import org.opencv.imgproc.Imgproc;

public class Core {

    public static final String NATIVE_LIBRARY_NAME = "opencv_java490";

    public static final int FONT_HERSHEY_SIMPLEX = Imgproc.FONT_HERSHEY_SIMPLEX;
    public static final int FONT_HERSHEY_PLAIN = Imgproc.FONT_HERSHEY_PLAIN;
    public static final int FONT_HERSHEY_DUPLEX = Imgproc.FONT_HERSHEY_DUPLEX;
    public static final int FONT_HERSHEY_COMPLEX = Imgproc.FONT_HERSHEY_COMPLEX;
    public static final int FONT_HERSHEY_TRIPLEX = Imgproc.FONT_HERSHEY_TRIPLEX;
    public static final int FONT_HERSHEY_COMPLEX_SMALL = Imgproc.FONT_HERSHEY_COMPLEX_SMALL;
    public static final int FONT_HERSHEY_SCRIPT_SIMPLEX = Imgproc.FONT_HERSHEY_SCRIPT_SIMPLEX;
    public static final int FONT_HERSHEY_SCRIPT_COMPLEX = Imgproc.FONT_HERSHEY_SCRIPT_COMPLEX;
    public static final int FONT_ITALIC = Imgproc.FONT_ITALIC;

    public static void putText(Mat img, String text, Point org, int fontFace, double fontScale, Scalar color,
            int thickness) {
        Imgproc.putText(img, text, org, fontFace, fontScale, color, thickness);
    }

    public static Size getTextSize(String text, int fontFace, double fontScale, int thickness, int[] baseLine) {
        return Imgproc.getTextSize(text, fontFace, fontScale, thickness, baseLine);
    }
}
