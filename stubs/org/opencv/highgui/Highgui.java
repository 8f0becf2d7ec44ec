// Stand-in for OpenCV 2.4's Highgui image file calls, which OpenCV 4.9 moved to Imgcodecs: each hands on to it.
package org.opencv.highgui;

import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

public class Highgui {

    public static Mat imread(String filename) {
        return Imgcodecs.imread(filename);
    }

    public static boolean imwrite(String filename, Mat img) {
        return Imgcodecs.imwrite(filename, img);
    }
}
