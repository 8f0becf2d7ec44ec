/*
 * Stamps a child's age onto a chosen photo. The user picks an image, types a name, sets a birth
 * date and touches a color image to choose the text color. onActivityResult resolves the photo's
 * file path and taken date, showPickedImage displays the photo, and updateImage loads it into an
 * OpenCV matrix and sets the output path. updateDisply redraws the preview from that matrix
 * whenever the name, date, color or text size changes, reading shared fields such as
 * date_taken[0], colorPicked and scale_width. Saving writes the last preview next to the original
 * and registers it with the media store, and tapping the shown path then opens it.
 */
package com.Talvatro.android.applications.baby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.highgui.Highgui;
import org.opencv.imgproc.Imgproc;

public class MainActivity extends Activity implements View.OnClickListener {
	
	final static String STYLE0 = "STYLE0";
	final static String STYLE1 = "STYLE1";
	final static String STYLE2 = "STYLE2";
	final static String STYLE3 = "STYLE3";
    static final String TAG = "STAMP_DATE";
    

	Button btnSelectImage, btnShowResults,btnPlus, btnMinus;
	EditText childName;
	DatePicker childBirthDate;
	ImageView imageView1;
	TextView txtWhereResults;
    ImageView imageView2;
	Button    colorSwatch; 
	
    /**
     * The original photo in OpenCV's BGR order. updateDisply copies it into the preview on each
     * redraw, so earlier stamps never pile up.
     */
    Mat image;
    Mat colors;
    Mat rgbTable;
    Mat chosecColor;
    String childNameString="";
    int currDay,currMonth,currYear; 
    int offset;
    int font;
    String[] groups_names = {"    Choose Your Style"};
    String[] font_children = new String[] {"Style #1 - DD/MM/YY","Style #2 - DD/MM/YY","Style#3 - MM/DD/YY","Style #4 - MM/DD/YY"};
    /**
     * Only slot 0 of realPath and date_taken is used, for the one photo being edited. updateDisply
     * draws only when date_taken[0] is non-null.
     */
    String[] realPath = new String[100];
    Date[] date_taken = new Date[100];
    /**
     * updateDisply measures this string, not the stamp text, to size the font.
     */
    String newDate_DDMMYY = "";
    String newDate_MMDDYY = "";
    /**
     * The full-size preview. showPickedImage, updateDisply and onPause each recycle it before
     * replacing or dropping it.
     */
    Bitmap bitmap1 = null;
    Bitmap bitmap2 = null;
    Bitmap bitmap3 = null;
    /**
     * image_preview_BGR receives the drawn stamp. image_preview_RGB is its RGB copy for the
     * Android bitmap, and it is converted back to BGR when saving.
     */
    Mat image_preview_BGR,image_preview_RGB;
    /**
     * Holds blue, green and red in val[0..2], matching the BGR matrix it is drawn on.
     */
    Scalar colorPicked = new Scalar(0,0,0);
	/**
	 * Set by updateImage. While it is empty the save button does nothing.
	 */
	String newPath = "";
	String chosen_style = STYLE0;
	
    SimpleExpandableListAdapter expListAdapter = null;
    ExpandableListView  elv = null;
    ExpandableListView  parent_save = null;
    View v_save=null;
    long id_save;
	int childPosition_save;
    int groupPosition_save;
    /**
     * selected_image gates the save and size buttons. btntxtwhereResultsEnable turns on only after
     * a successful save and is cleared when a new photo is picked.
     */
    boolean selected_image = false;
    boolean choosed_style  = false;
    boolean btntxtwhereResultsEnable = false;
    /**
     * updateDisply resets this from the image width, but it measures the text first. That
     * measurement therefore uses the value from the previous redraw, which is 5 on the first one.
     */
    int  thickness = 5;
    /**
     * At the computed font scale, the measured date string spans image height / scale_width
     * pixels. For example, a height of 2000 with 4.0 gives 500 px.
     */
    double scale_width = 4.0;
    
    TextView txtUriPath;
    TextView txtRealPath;
    TextView txtSDK;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        // Loads OpenCV's native code bundled with the app. This must happen before any Mat is
        // created in the handlers below.
        OpenCVLoader.initDebug();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        btnSelectImage=(Button)findViewById(R.id.btnSelectImage);
        btnShowResults=(Button)findViewById(R.id.btnShowResults);
        
        btnPlus=(Button)findViewById(R.id.btnplus);
        btnMinus=(Button)findViewById(R.id.btninus);
        
        childName  = (EditText) findViewById(R.id.editViewInsertName);
        childBirthDate = (DatePicker) findViewById(R.id.datePicker1);
        imageView1 = (ImageView)findViewById(R.id.imageView1);
        txtWhereResults = (TextView)findViewById(R.id.textViewWhereResults);
        
        imageView2 = (ImageView) findViewById(R.id.imageView2);
    	colorSwatch = (Button) findViewById(R.id.imageView3);
        
    	// The color image must be set before pickColor(0,0) below, which reads its bitmap to set
    	// the starting color and swatch.
    	imageView2.setImageResource(R.drawable.hsv);
        imageView1.setImageResource(R.drawable.opening_screen); 
    	

    	//Initial Current version of default date for DatePicker(current date and time)    	
    	Calendar c = Calendar.getInstance();
    	currYear = c.get(Calendar.YEAR);
    	currMonth = c.get(Calendar.MONTH);
    	currDay = c.get(Calendar.DAY_OF_MONTH);
    	pickColor(0,0);  
	
    	// The listener ignores its date arguments because updateDisply reads the year, month and
    	// day straight from the picker.
    	childBirthDate.init(currYear,currMonth,currDay,new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker dp, int years, int months, int days) {

    			
    		    updateDisply(childNameString, dp,  colorPicked);
			}
		});
    	   
    	
    	
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	
    	imageView2.setOnTouchListener( new View.OnTouchListener()
    	{
		@Override	
		public boolean onTouch(View view, MotionEvent event)
		{	
		    // detecor updates colorPicked before the redraw uses it.
		    detecor(view, event);
		    updateDisply(childNameString, childBirthDate,  colorPicked);
            // Returning true consumes the gesture so that move events keep arriving, which lets
            // the color follow a dragged finger.
            return true;
		}
    	});  	

        btnSelectImage.setOnClickListener(this);
        btnShowResults.setOnClickListener(this);
        txtWhereResults.setOnClickListener(this);
        btnMinus.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        
        childName.addTextChangedListener( new TextWatcher()
        {
			@Override
			public void afterTextChanged(Editable s) {
				  // The name is cached because the other redraw triggers pass this field rather
				  // than reading the EditText.
				  childNameString = s.toString();
				  updateDisply(childNameString, childBirthDate,  colorPicked);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
        });
    }
    @Override
    public void onContentChanged ()
    {
    	System.out.println("onContentChanged");
    	super.onContentChanged();
    }
    
    
    public void updateDisply(String childName, DatePicker date, Scalar colorPicked)
    {
    	// Until a photo with a taken date is loaded, edits to the name, date or color are only
    	// stored.
    	if(image != null && date_taken[0] != null)
    	{
			Calendar birthDate = Calendar.getInstance();
			birthDate.clear();
	        birthDate.set(date.getYear(),date.getMonth(),date.getDayOfMonth());	
			// Counts whole days from midnight of the birth date to the photo's timestamp,
			// truncated toward zero. For example, 36 hours gives 1. A photo taken before the birth
			// date gives 0 or a negative count.
			int days = (int) ((date_taken[0].getTime() - birthDate.getTimeInMillis())/1000/60/60/24);
			// getMonth() is zero-based, so 1 is added to get the 1-based month that caculateMonths
			// expects.
			int months = caculateMonths(date.getYear(),date.getMonth()+1,date.getDayOfMonth(),days); 
			String str="";
			long years = months / 12;
			months = months % 12;
			image.copyTo(image_preview_BGR);
			double fontScale_base=1.0;
			int baseline[]=null;
			int font[]={Core.FONT_HERSHEY_SIMPLEX,Core.FONT_HERSHEY_PLAIN,Core.FONT_HERSHEY_DUPLEX,
			        Core.FONT_HERSHEY_COMPLEX,Core.FONT_HERSHEY_TRIPLEX,Core.FONT_HERSHEY_COMPLEX_SMALL,
			        Core.FONT_HERSHEY_SCRIPT_SIMPLEX,Core.FONT_HERSHEY_SCRIPT_COMPLEX,Core.FONT_ITALIC};
			if(bitmap1!=null)
	    	{
	    		bitmap1.recycle();
	    		bitmap1=null;
	    	}
		    // The string is measured at scale 1.0 and then scaled. For example, a height of 2000,
		    // a measured width of 200 and a scale_width of 4.0 give 2000/(4.0*200) = 2.5.
		    org.opencv.core.Size s  = org.opencv.core.Core.getTextSize(newDate_DDMMYY, font[0], fontScale_base, thickness+2, baseline);
		    double fontScale = (image_preview_BGR.height()/(scale_width*s.width)); 
			// caculateMonths never returns below 0, so under a month this picks the days text. The
			// chain below can overwrite it: with zero years and months and days at 0 or less, the
			// third branch replaces it. For example, 10 days gives months 0 and years 0, and the
			// days text stays.
			if((months <1 && years <1))
			{
				str = childName + " is " + days+" days old";
			}
			if(months == 0 && years!=0 )
			{
				str = childName + " is " + years+" years old";	
			}
			else if(years == 0 && months!=0)
			{
				str = childName + " is " + months+" months old";	
			}
			else if(years <=0 && months <=0 && days <=0 )
			{
				str = "picture date taken is perior child birth date";
			}
			else if(years >0 && months >0 )
			{
				str = childName + " is " + years+" years and "+months+" months old"; 
			}
			// Stroke thickness grows with image width. For example, 1080 columns gives 5, and 4000
			// or more gives 14.
			int image_cols = image_preview_BGR.cols();
			if(image_cols<600)
				thickness=1;
			if(image_cols>=600 && image_cols<800)
				thickness=2;
			if(image_cols>=800 && image_cols<1000)
				thickness=4;
			if(image_cols>=1000 && image_cols<1200)
				thickness=5;
			if(image_cols>=1200 && image_cols<2000)
				thickness=6;	
			if(image_cols>=2000 && image_cols<3000)
				thickness=7;
			if(image_cols>=3000 && image_cols<4000)
				thickness=9;
			if(image_cols>=4000)
				thickness=14;
			// The text starts 1% of the width from the left, with its baseline 1% of the height
			// above the bottom edge.
			org.opencv.core.Core.putText(image_preview_BGR, str,new org.opencv.core.Point(image_preview_BGR.cols()/100, image_preview_BGR.rows()-image_preview_BGR.rows()/100),font[0], fontScale, colorPicked, thickness);
			bitmap1 = Bitmap.createBitmap(image_preview_BGR.cols(), image_preview_BGR.rows(), Bitmap.Config.ARGB_8888);
	        // The matrices are BGR while Android bitmaps are RGB, so the preview is converted
	        // before matToBitmap.
	        Imgproc.cvtColor(image_preview_BGR,image_preview_RGB,Imgproc.COLOR_BGR2RGB);
			org.opencv.android.Utils.matToBitmap(image_preview_RGB, bitmap1);
			// The displayed copy is stretched to the view's exact width and height, so the aspect
			// ratio is not kept.
			imageView1.setImageBitmap(Bitmap.createScaledBitmap(bitmap1, imageView1.getWidth(),imageView1.getHeight(), false));
			choosed_style = true;
			txtWhereResults.setOnClickListener(this);
    	}
    }
    @Override
	public void onClick(View v) {
		
		if(v.equals(btnSelectImage))
		{
	        Intent i = new Intent();
	        i.setType("image/*");
	        i.setAction(Intent.ACTION_GET_CONTENT);
	        // Several images may be chosen, but onActivityResult uses only the first.
	        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
	        startActivityForResult(Intent.createChooser(i, "Select"), 1);
		}
		else if(v.equals(btnShowResults))
		{

			if(selected_image == true && !newPath.equals(""))
			{
				// Rebuilds BGR from the last preview because Highgui.imwrite expects BGR. The file
				// format follows the extension of newPath.
				Imgproc.cvtColor(image_preview_RGB,image_preview_BGR,Imgproc.COLOR_RGB2BGR);
				// On failure the message turns red and nothing is added to the gallery.
				if(!Highgui.imwrite(newPath,image_preview_BGR))
				{
					txtWhereResults.setText("Cant save the image to " + newPath);
					txtWhereResults.setBackgroundColor(Color.RED);
					return;
				}
				SpannableString content = new SpannableString(newPath);
				content.setSpan(new UnderlineSpan(), 0, newPath.length(), 0);
				txtWhereResults.setBackground(null);
				txtWhereResults.setText(content);
		        File file = new File(newPath);
		        // Registers the saved file with the media store so that gallery apps list it.
		        addImageGallery(file);
		        btntxtwhereResultsEnable = true;
			}
		}
		else if(v.equals(txtWhereResults))
		{
			if(btntxtwhereResultsEnable)
			{
		         Intent intent = new Intent();
		         intent.setAction(android.content.Intent.ACTION_VIEW);
		         // Opens the saved file through a file URI in an app that handles images.
		         intent.setDataAndType(Uri.parse("file://" + newPath), "image/*");
		         startActivity(intent);
			}
		}
		else if(v.equals(btnPlus))
		{			
			if(selected_image == true )
			{
				// A lower scale_width makes the stamp larger. Subtraction stops once the value is
				// 0.1 or less.
				if(scale_width > 0.1)scale_width -= 0.1;
			   updateDisply(childNameString, childBirthDate,  colorPicked);
			}
		}
		else if(v.equals(btnMinus))
		{
			if(selected_image == true )
			{
				// A higher scale_width makes the stamp smaller, with no upper bound.
				scale_width += 0.1;
			   updateDisply(childNameString, childBirthDate,  colorPicked);
			}
		}
		
	}
    @SuppressLint("NewApi") @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
    	String date = "";
    	ExifInterface intf = null;
        // A cancelled pick goes straight to the final redraw, which redraws the current photo if
        // one is loaded.
        if (resCode == RESULT_OK && data != null) {
        	selected_image = true;
        	btntxtwhereResultsEnable = false;
            txtWhereResults.setText("");
            txtWhereResults.setBackgroundColor(Color.TRANSPARENT);
            
            // With multiple selection the result may carry only ClipData, so the URI of the first
            // clip item becomes the data URI.
            if (data.getData() == null)
            	data.setData(data.getClipData().getItemAt(0).getUri());
            // The date and path lookups are chosen by API level: below 11, 11 to 18, and 19 or
            // later.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            {
            	date_taken[0] = DateUtil.getDateFromURI_API11to18(MainActivity.this, data.getData());
            	realPath[0] = RealPathUtil.getRealPathFromURI_BelowAPI11(MainActivity.this, data.getData());
            }
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            {
            	date_taken[0] = DateUtil.getDateFromURI_API11to18(MainActivity.this, data.getData());
            	realPath[0] = RealPathUtil.getRealPathFromURI_API11to18(MainActivity.this, data.getData());
            }
            else
            {
            	date_taken[0] = DateUtil.getDateFromURI_API19(MainActivity.this, data.getData());
            	realPath[0] = RealPathUtil.getRealPathFromURI_API19(MainActivity.this, data.getData());
            }

            if(date_taken[0] != null)
            {
            	// An image that cannot be read leaves the previous one as it was, with no date, so
            	// nothing is redrawn.
            	if(!showPickedImage(Build.VERSION.SDK_INT, realPath[0]))
            	{
            		date_taken[0] = null;
            		return;
            	}
	        	try {
					// date is still empty here, so updateImage formats date_taken[0] instead of
					// parsing text.
					updateImage(date,realPath[0],date_taken[0]);
				} catch (ParseException e) {
					e.printStackTrace();
				}
            }
            else
            {
	        	// Fall back to the EXIF date stored in the image file
	        	try {
					// An IOException leaves intf null, which leads to the log line below.
					intf = new ExifInterface(realPath[0]);
				} catch (IOException e) {
		            e.printStackTrace();
				}
	        	if(intf != null)
	        	{     
	        	   	  date = intf.getAttribute(ExifInterface.TAG_DATETIME);
	        	      
	        	      if (date== null)
	        	      {
	        	    	  txtWhereResults.setText("Cant retrive date information from image");
	        	    	  txtWhereResults.setBackgroundColor(Color.RED);
	        	    	  return;
	        	      }
	        	      else
	        	      {

		            	// date_taken[0] is null here, so updateImage parses the EXIF text and
		            	// fills date_taken[0] itself, which lets the final redraw draw.
		            	if(!showPickedImage(Build.VERSION.SDK_INT, realPath[0]))
		            		return;
			        	try {
							updateImage(date,realPath[0],date_taken[0]);
						} catch (ParseException e) {
							e.printStackTrace();
						}
	        	      }
	        	}
	        	else
	        		Log.d(TAG, "the file doesnt exit or isnt an image: " + realPath[0]);
            }
        }
    	// Runs after a cancel, after a loaded photo, or after a failed EXIF open. The early
    	// returns above skip it.
    	updateDisply(childNameString, childBirthDate,  colorPicked);
    }
 
    private boolean showPickedImage(int sdk, String realPath) {
        // The photo is reopened through a file URI built from the resolved path. A path that
        // cannot be opened ends as a false return.
        Uri uriFromPath = Uri.fromFile(new File(realPath));
    	if(bitmap1!=null)
    	{
    		bitmap1.recycle();
    		bitmap1=null;
    	}
    	try {
			InputStream stream = getContentResolver().openInputStream(uriFromPath);
			// Both an IOException and undecodable data leave bitmap1 null, and the method then
			// returns false.
			bitmap1 = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	if(bitmap1 == null)
    		return false;
    	imageView1.setImageBitmap(Bitmap.createScaledBitmap(bitmap1, imageView1.getWidth(),imageView1.getHeight(), false));
        Log.d(TAG, "Build.VERSION.SDK_INT:" + sdk);
        Log.d(TAG, "Real Path: " + realPath);
        return true;
    }
    
    private void updateImage(String date, String old_path, Date date_taken) throws ParseException{

        // The extension is the text after the last dot in the path, so "/sdcard/a.jpg" is saved
        // as "/sdcard/a_dated.jpg". This needs a dot in the file name.
        String file_extension =  old_path.substring(old_path.lastIndexOf('.')+1);  
        String old_path_without_type =  old_path.substring(0, old_path.lastIndexOf('.'));
	    newPath = old_path_without_type + "_dated"+"."+file_extension;
	    // The EXIF text has the form "yyyy:MM:dd HH:mm:ss". The part before the space is split on
	    // ':' into year, month and day, so these strings keep the 4-digit year, unlike the yy
	    // patterns below.
	    if (date_taken == null && date!= null)
	    {
	    	String[] time       = date.split(" ");
	    	String[] time_parts = time[0].split(":");
	    	String   year  = time_parts[0];
	    	String   month = time_parts[1];
	    	String   day   = time_parts[2];
	    	//normal displayed type of date
	    	newDate_DDMMYY = day + "/" + month + "/" + year;
	    	newDate_MMDDYY = month + "/" + day + "/" + year;
	    	// The result goes into the field rather than the null parameter, so later redraws can
	    	// compute the age.
	    	this.date_taken[0] = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(date);
	    }	
	    else if (date_taken != null)
	    {
	    	SimpleDateFormat df_ddmmyy = new SimpleDateFormat("dd/MM/yy");
	    	newDate_DDMMYY =df_ddmmyy.format(date_taken);
	        SimpleDateFormat df_mmddyy = new SimpleDateFormat("MM/dd/yy");
	        newDate_MMDDYY =df_mmddyy.format(date_taken);
	    }
	    // Reads the file as a BGR matrix. Both preview matrices start as copies so updateDisply
	    // has destinations of the right size.
	    image = Highgui.imread(old_path);
	    image_preview_BGR = image.clone();
	    image_preview_RGB = image_preview_BGR.clone();   
    }
    void detecor(View view, MotionEvent event)
    {
		float[] eventXY = new float[] {event.getX(), event.getY()};
		
		// Map the touch point from view coordinates into the color image's pixel coordinates
		Matrix invertMatrix = new Matrix();
		// The image matrix maps bitmap pixels to view coordinates, so its inverse takes a touch
		// point back to bitmap pixels.
		imageView2.getImageMatrix().invert(invertMatrix);
		
		invertMatrix.mapPoints(eventXY);
		int x = (int) eventXY[0];
		int y = (int) eventXY[1];
		// pickColor clamps the point, so a touch outside the drawn image selects the nearest edge
		// pixel.
		pickColor(x,y);
    }
    
    void addImageGallery( File file ) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The MIME type is recorded as JPEG whatever the file extension is.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }
    
    void pickColor(int x, int y)
    {
		// The cast requires imageView2 to show a BitmapDrawable.
		bitmap2 = ((BitmapDrawable)imageView2.getDrawable()).getBitmap();
		// Clamps the point into the bitmap. For example, with a width of 300, x = -5 becomes 0 and
		// x = 320 becomes 299, so getPixel stays in range.
		if(x<0)
		{
			x=0;
		}
		else if(x>bitmap2.getWidth()-1)
		{
			x=bitmap2.getWidth()-1;
		}
		if(y<0)
		{
			y=0;
		}
		else if(y>bitmap2.getHeight()-1)
		{
			y=bitmap2.getHeight()-1;
		}
		int rgbcolor = bitmap2.getPixel(x,y);
		// The color is stored in blue, green, red order for the BGR matrix, while the swatch takes
		// the packed ARGB color unchanged.
		colorPicked.val[0]=Color.blue(rgbcolor);
		colorPicked.val[1]=Color.green(rgbcolor);
		colorPicked.val[2]=Color.red(rgbcolor);
		colorSwatch.setBackgroundColor(rgbcolor);
     }
  
     // Counts whole months covered by the given number of days, starting from the birth month
     int caculateMonths(int birthYear,int birthMonth,int birthDay,int days)
     {

    	// February always counts as 28 days.
    	int numOfDaysInmonth[] = {31,28,31,30,31,30,31,31,30,31,30,31};
    	boolean cont;
    	int counters=0;
    	// sum starts at days+1, and month lengths are subtracted in turn from the 1-based
    	// birthMonth. Each subtraction that leaves sum at 0 or more is one whole month. For
    	// example, January with 40 days: 41-31 = 10 counts, then 10-28 = -18 stops, giving 1.
    	int month = birthMonth,sum=days+1;
        sum-=numOfDaysInmonth[month-1];
    	if(sum>=0)
    	{
    		cont = true;
		}
    	else
    	{
    		cont = false;
    	}
		counters+=1;
    	month+=1;
    	// Turns the 1-based month after the birth month into a 0-based index, so the month after
    	// December wraps to index 0.
    	month = (month-1)%12;
    	while(cont==true)
    	{
    		sum-=numOfDaysInmonth[month];
    		if(sum>=0)
    		{
    			cont = true;
    		}
    		else
    		{
    			cont = false;
    		}
    		counters+=1;
    		month = (month+1)%12;
    	}
    	// The loop also counted the month that made sum negative, so one is taken off. Any count
    	// below the birth month's length therefore returns 0.
    	counters-=1;
    	return counters;
    }
    @Override
    protected void onPause()
    {
    	super.onPause();
    	// Frees the full-size preview while paused. The next pick or redraw creates a new one.
    	if(bitmap1!=null)
    	{
    		bitmap1.recycle();
    		bitmap1=null;
    	}
    }
  
   
}
