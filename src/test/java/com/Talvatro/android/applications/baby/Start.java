/*
 * Helpers that answer MainActivity the way the device would, and a start test that runs the app
 * from its launcher intent. addPhoto inserts a media row and returns its URI; pick then presses
 * Select Image and answers the pending request with document URIs for those rows, in the
 * image:<id> form that DateUtil and RealPathUtil split. show and describe print the view tree, one
 * indented line per view. The provider must be registered before addPhoto, and the activity
 * created before pick.
 */
package com.Talvatro.android.applications.baby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import media.MediaStoreProvider;

// The start: Robolectric is the host. It starts MainActivity from its launcher intent, as the phone's
// launcher would, and prints what the screen shows. Given -Dphoto=PATH -Dname=NAME -Dbirth=YYYY-MM-DD and
// optionally -Dtaken=YYYY-MM-DD, it first adds the photo's row to the stand-in media store (with that date
// taken, or none), then plays the user: Select Image, the picker's answer, the name, the birth date and Save.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws ParseException {
        // Registered before addPhoto, which inserts through the application's content resolver.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Without -Dphoto, row stays null and the app is only launched and printed.
        String photo = System.getProperty("photo");
        String taken = System.getProperty("taken");
        // Parsed in the default time zone; text not in yyyy-MM-dd form throws ParseException.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // With no -Dtaken, the row gets a null date taken.
        Uri row = photo == null ? null : addPhoto(photo, taken == null ? null : day.parse(taken).getTime());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.Talvatro.android.applications.baby");
        // setup runs create, start and resume and makes the activity visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        if (row != null) {
            pick(activity, row);
            ((EditText) activity.findViewById(R.id.editViewInsertName)).setText(System.getProperty("name"));
            // Goes through Calendar because Calendar.MONTH and DatePicker.updateDate both count
            // months from zero; -Dbirth must be set whenever -Dphoto is.
            Calendar birth = Calendar.getInstance();
            birth.setTime(day.parse(System.getProperty("birth")));
            ((DatePicker) activity.findViewById(R.id.datePicker1)).updateDate(birth.get(Calendar.YEAR),
                    birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH));
            activity.findViewById(R.id.btnShowResults).performClick();
        }
        // Starts at the content view, so only the activity's layout is printed, not the window's
        // decor.
        show(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    // Adds a photo's row to the media store, as the device's media scanner would.
    static Uri addPhoto(String path, Long dateTaken) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        // A null dateTaken is stored as a null value, which DateUtil's isNull check turns into a
        // null Date.
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        // The returned URI ends with the new row's id, e.g. 1 for the first insert into an empty
        // provider.
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    // Presses Select Image and answers the picker's request with the rows' document URIs, as the system picker
    // would: one as the result's address, several in its clip data with no address.
    static void pick(MainActivity activity, Uri... rows) {
        // The click must come first: it leaves the pending request that the answer is delivered
        // to.
        activity.findViewById(R.id.btnSelectImage).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent answer = new Intent();
        for (Uri row : rows) {
            // The document id is "image:" plus the row id, with the colon escaped as %3A; a row
            // URI ending in 3 gives .../document/image%3A3, which getDocumentId and split turn
            // back into "3".
            Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A"
                    + row.getLastPathSegment());
            // A single row goes in as the result's data; with several, the first starts the clip
            // data and the rest are added to it.
            if (rows.length == 1) {
                answer.setData(document);
            } else if (answer.getClipData() == null) {
                answer.setClipData(ClipData.newRawUri("", document));
            } else {
                answer.getClipData().addItem(new ClipData.Item(document));
            }
        }
        // Takes the pending request and delivers RESULT_OK with the answer to the activity.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
    }

    /**
     * One line per view, indented two spaces per level: class name, resource id name if any, size,
     * then text, date or drawable where the view has one.
     */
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
            // getMonth counts from zero, so one is added for the printed form, e.g. 2024-12-01.
            line += String.format(" %d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
        }
        if (view instanceof ImageView) {
            line += " image " + describe(((ImageView) view).getDrawable());
        }
        // Only plain colour backgrounds are printed.
        if (view.getBackground() instanceof ColorDrawable) {
            line += " background " + describe(view.getBackground());
        }
        System.out.println(line);
        // A DatePicker's inner widgets are not walked; its date line stands for them.
        if (view instanceof ViewGroup && !(view instanceof DatePicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Six hex digits with alpha masked off: Color.LTGRAY, 0xFFCCCCCC, prints #CCCCCC.
     */
    static String describe(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return String.format("#%06X", ((ColorDrawable) drawable).getColor() & 0xFFFFFF);
        }
        if (drawable instanceof BitmapDrawable) {
            android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap.getWidth() + "x" + bitmap.getHeight() + " top-left "
                    + String.format("#%06X", bitmap.getPixel(0, 0) & 0xFFFFFF);
        }
        // Any other drawable prints its toString, and a missing one prints null.
        return String.valueOf(drawable);
    }
}
