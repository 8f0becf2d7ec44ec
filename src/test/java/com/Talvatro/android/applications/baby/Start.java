package com.Talvatro.android.applications.baby;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start: Robolectric is the host. It starts MainActivity from its launcher intent, as the phone's
// launcher would, and prints what the screen shows.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.Talvatro.android.applications.baby");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        show(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    static void show(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        line += " " + view.getWidth() + "x" + view.getHeight();
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof DatePicker) {
            DatePicker picker = (DatePicker) view;
            line += String.format(" %d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
        }
        if (view instanceof ImageView) {
            line += " image " + describe(((ImageView) view).getDrawable());
        }
        if (view.getBackground() instanceof ColorDrawable) {
            line += " background " + describe(view.getBackground());
        }
        System.out.println(line);
        if (view instanceof ViewGroup && !(view instanceof DatePicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    static String describe(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return String.format("#%06X", ((ColorDrawable) drawable).getColor() & 0xFFFFFF);
        }
        if (drawable instanceof BitmapDrawable) {
            android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap.getWidth() + "x" + bitmap.getHeight() + " top-left "
                    + String.format("#%06X", bitmap.getPixel(0, 0) & 0xFFFFFF);
        }
        return String.valueOf(drawable);
    }
}
