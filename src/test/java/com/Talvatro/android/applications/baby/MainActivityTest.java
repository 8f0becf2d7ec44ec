package com.Talvatro.android.applications.baby;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheChartsTopLeftColourInTheSwatch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Bitmap chart = ((BitmapDrawable) activity.imageView2.getDrawable()).getBitmap();
        int topLeft = chart.getPixel(0, 0);
        assertEquals(topLeft, ((ColorDrawable) activity.imageView3.getBackground()).getColor());
        assertEquals(android.graphics.Color.blue(topLeft), activity.colorPicked.val[0], 0);
        assertEquals(android.graphics.Color.green(topLeft), activity.colorPicked.val[1], 0);
        assertEquals(android.graphics.Color.red(topLeft), activity.colorPicked.val[2], 0);
    }
}
