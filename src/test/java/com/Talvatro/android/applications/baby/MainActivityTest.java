/*
 * Drives MainActivity under Robolectric through its own views and checks what it shows, stamps and
 * saves. Each test gets a fresh activity and an empty MediaStoreProvider, writes grey images with
 * OpenCV into a temporary folder, and feeds them in with Start's addPhoto and pick. Results are
 * read back from the preview bitmap, the swatch, the result text, files on disk and the provider's
 * rows. The stamped text is found by counting pixels of one exact colour with ink: red, unless a
 * chart colour was picked.
 */
package com.Talvatro.android.applications.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;

import media.MediaStoreProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.highgui.Highgui;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Millisecond value for the DATE_TAKEN column; GregorianCalendar's month is zero-based, so 5
     * is the sixth month, at local midnight.
     */
    static final long TAKEN = new GregorianCalendar(2025, 5, 1).getTimeInMillis();

    /**
     * A new directory for each test, removed after it, so saved copies such as first_dated.png
     * never carry over.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MainActivity activity;

    @Before
    public void start() {
        // Registered anew before each test, so the provider starts with no rows and ids from
        // addPhoto restart at 1.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    // Writes a grey 800x400 photo and picks it, with the given date taken in the media store.
    String pick(String name, Long dateTaken) {
        // Mat takes rows then columns, so the image is 800 wide and 400 high; equal channels make
        // the grey the same in BGR or RGB order.
        String path = new File(folder.getRoot(), name).getPath();
        Highgui.imwrite(path, new Mat(400, 800, CvType.CV_8UC3, new Scalar(128, 128, 128)));
        // The media row is added first, since pick's answer carries that row's id.
        Start.pick(activity, Start.addPhoto(path, dateTaken));
        return path;
    }

    Bitmap preview() {
        return ((BitmapDrawable) activity.imageView1.getDrawable()).getBitmap();
    }

    // Counts the pixels of the colour in the bitmap's part from (left, top) up to (right, bottom).
    static int ink(Bitmap bitmap, int colour, int left, int top, int right, int bottom) {
        // Right and bottom are exclusive, and a pixel must match all four ARGB channels, so
        // blended edge pixels of the text are not counted; ink(b, RED, 0, 200, 400, 400) on an
        // 800x400 bitmap scans the bottom-left quarter, 80,000 pixels.
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                count += bitmap.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return count;
    }

    static int ink(Bitmap bitmap, int colour) {
        return ink(bitmap, colour, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Test
    public void startShowsTheChartsTopLeftColourInTheSwatch() {
        // The chart's colour at (0, 0) must be the swatch colour as soon as the activity starts,
        // before any pick.
        Bitmap chart = ((BitmapDrawable) activity.imageView2.getDrawable()).getBitmap();
        int topLeft = chart.getPixel(0, 0);
        assertEquals(topLeft, ((ColorDrawable) activity.colorSwatch.getBackground()).getColor());
        // colorPicked holds the colour in OpenCV's blue, green, red order, compared with no
        // tolerance.
        assertEquals(Color.blue(topLeft), activity.colorPicked.val[0], 0);
        assertEquals(Color.green(topLeft), activity.colorPicked.val[1], 0);
        assertEquals(Color.red(topLeft), activity.colorPicked.val[2], 0);
    }

    @Test
    public void selectImageSendsTheImageChooserAndTheFirstOfSeveralPickedIsTaken() {
        activity.btnSelectImage.performClick();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        // The chooser wraps the real request in EXTRA_INTENT; it allows several images, which is
        // why two are answered below.
        Intent content = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        assertTrue(content.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // These picks give rows 1 and 2, and the next call adds rows 3 and 4 for the same paths
        // and answers with both in clip data.
        String first = pick("first.png", TAKEN);
        String second = pick("second.png", TAKEN);
        Start.pick(activity, Start.addPhoto(first, TAKEN), Start.addPhoto(second, TAKEN));
        // Only the first image counts; its copy goes beside it with _dated before the extension:
        // first.png gives first_dated.png.
        assertEquals(new File(folder.getRoot(), "first_dated.png").getPath(), activity.newPath);
    }

    @Test
    public void aPhotoWithAStoreDateIsShownAndGetsTheDatedPathAndAnUnreadableOneChangesNothing() throws IOException {
        // The dot in the folder name checks that _dated goes before the file's extension, not
        // after the first dot of the path: my.trip/photo.png gives my.trip/photo_dated.png.
        folder.newFolder("my.trip");
        pick("my.trip/photo.png", TAKEN);
        // The preview's top-right pixel keeps the image's grey, so the picked image is what is
        // shown.
        assertEquals(Color.rgb(128, 128, 128), preview().getPixel(preview().getWidth() - 1, 0));
        String dated = new File(folder.getRoot(), "my.trip/photo_dated.png").getPath();
        assertEquals(dated, activity.newPath);

        // gone.png is never written, so this row points at no file; neither this pick nor the
        // later name change may move newPath off the earlier copy.
        Start.pick(activity, Start.addPhoto(new File(folder.getRoot(), "gone.png").getPath(), TAKEN));
        activity.childName.setText("Noa");
        assertEquals(dated, activity.newPath);
    }

    @Test
    public void aPhotoWithOnlyAnExifDateIsStampedAndOneWithNeitherShowsTheRedMessage() throws IOException {
        // A JPEG carrying only an EXIF DateTime tag; its row gets no date taken, so red ink in the
        // preview can come only from the EXIF date.
        String jpeg = new File(folder.getRoot(), "exif.jpg").getPath();
        Highgui.imwrite(jpeg, new Mat(400, 800, CvType.CV_8UC3, new Scalar(128, 128, 128)));
        ExifInterface exif = new ExifInterface(jpeg);
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2025:06:01 10:00:00");
        exif.saveAttributes();
        Start.pick(activity, Start.addPhoto(jpeg, null));
        assertTrue(ink(preview(), Color.RED) > 0);

        // A PNG with no EXIF tag and a row with no date taken; the message must match the
        // activity's text exactly.
        pick("plain.png", null);
        assertEquals("Cant retrive date information from image", activity.txtWhereResults.getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) activity.txtWhereResults.getBackground()).getColor());
        // No assertion follows; the test fails here only if editing the name after that message
        // raises an exception.
        activity.childName.setText("Noa");
    }

    @Test
    public void theAgeIsStampedAtTheBottomLeft() {
        pick("photo.png", TAKEN);
        activity.childName.setText("Noa");
        // DatePicker months are zero-based, so 11 is the twelfth month.
        activity.childBirthDate.updateDate(2024, 11, 1);
        Bitmap shown = preview();
        // Red in the bottom-left quarter; equality with the whole bitmap's count means no red
        // falls anywhere else.
        int corner = ink(shown, Color.RED, 0, shown.getHeight() / 2, shown.getWidth() / 2, shown.getHeight());
        assertTrue(corner > 0);
        assertEquals(ink(shown, Color.RED), corner);
    }

    @Test
    public void caculateMonthsCountsWholeMonthsFromTheBirthMonth() {
        // A fourth value of 20 gives 0 and 90 gives 3, while -5 gives 0 rather than a negative
        // count.
        assertEquals(0, activity.caculateMonths(2025, 6, 15, 20));
        assertEquals(3, activity.caculateMonths(2024, 12, 1, 90));
        assertEquals(0, activity.caculateMonths(2025, 6, 15, -5));
    }

    @Test
    public void aTouchOnTheChartPicksThatColourClampedToTheChart() {
        pick("photo.png", TAKEN);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; a touch at
        // (20, 60) must pick pure blue.
        activity.imageView2.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 60, 0));
        assertEquals(Color.BLUE, ((ColorDrawable) activity.colorSwatch.getBackground()).getColor());
        // The stamp then takes the picked colour: blue appears and no red is left.
        assertTrue(ink(preview(), Color.BLUE) > 0);
        assertEquals(0, ink(preview(), Color.RED));
        // A move right of the chart and above its top is clamped to the chart's top-right corner,
        // whose colour is rgb(0, 160, 0).
        activity.imageView2.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1000, -50, 0));
        assertEquals(Color.rgb(0, 160, 0), ((ColorDrawable) activity.colorSwatch.getBackground()).getColor());
    }

    @Test
    public void plusAndMinusChangeTheTextSizeOnceAPhotoIsPicked() {
        // Even before any pick a click raises scale_width to 4.0.
        activity.btnPlus.performClick();
        assertEquals(4.0, activity.scale_width, 0);
        pick("photo.png", TAKEN);
        // The red pixel count serves as a measure of text size: five plus clicks must grow it, and
        // ten minus clicks must shrink it below the start.
        int before = ink(preview(), Color.RED);
        for (int i = 0; i < 5; i++) {
            activity.btnPlus.performClick();
        }
        assertTrue(ink(preview(), Color.RED) > before);
        for (int i = 0; i < 10; i++) {
            activity.btnMinus.performClick();
        }
        assertTrue(ink(preview(), Color.RED) < before);
    }

    @Test
    public void saveWritesTheStampedCopyShowsItsPathAndAddsItToTheGalleryOrShowsTheFailure() throws IOException {
        activity.btnShowResults.performClick();
        assertEquals("", activity.txtWhereResults.getText().toString());
        pick("photo.png", TAKEN);
        activity.btnShowResults.performClick();
        String dated = activity.newPath;
        // imread gives an empty Mat when the file is missing or undecodable, so this proves the
        // copy was written as an image.
        assertFalse(Highgui.imread(dated).empty());
        assertTrue(ink(BitmapFactory.decodeFile(dated), Color.RED) > 0);
        Spanned shown = (Spanned) activity.txtWhereResults.getText();
        assertEquals(dated, shown.toString());
        // The path is shown with exactly one UnderlineSpan, so it reads as a link.
        assertEquals(1, shown.getSpans(0, shown.length(), UnderlineSpan.class).length);
        // The provider returns rows in insert order, so the last row is the latest insert and must
        // be the saved copy.
        Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        rows.moveToLast();
        assertEquals(dated, rows.getString(0));

        // The photo goes first because File.delete removes only an empty directory; once both are
        // gone, the copy has no folder to go in.
        File card = folder.newFolder("card");
        String photo = pick("card/photo.png", TAKEN);
        new File(photo).delete();
        card.delete();
        activity.btnShowResults.performClick();
        assertEquals("Cant save the image to " + activity.newPath, activity.txtWhereResults.getText().toString());
        // After a failed save the path no longer works as a link.
        assertFalse(activity.btntxtwhereResultsEnable);
        rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        rows.moveToLast();
        // No row was added for the failed copy: the last row is still the picked photo's own.
        assertEquals(photo, rows.getString(0));
    }

    @Test
    public void tappingThePathOpensTheSavedCopyOnlyAfterASave() {
        // A tap before any save starts nothing.
        activity.txtWhereResults.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        pick("photo.png", TAKEN);
        activity.btnShowResults.performClick();
        activity.txtWhereResults.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("file://" + activity.newPath), view.getData());
        assertEquals("image/*", view.getType());
    }
}
