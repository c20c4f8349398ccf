/*
 * Places the chosen photo over a frame and saves the result as a JPEG. onCreate adds a banner ad
 * and an interstitial that shows once loaded. It sizes the edit and saved containers to frame_1's
 * bitmap size and picks the background from the "frame" extra. It then decodes the file named by
 * "path" and adds it to edit inside a SandboxView. save renders the saved container into a bitmap
 * sized like edit and writes it under a timestamp name. Back goes to MainActivity, clearing the
 * activities above it.
 */
package ravi.xx.puzzle.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Second extends Activity {

	/**
	 * background holds the frame artwork, edit hosts the SandboxView, saved is the container
	 * rendered on save.
	 */
	RelativeLayout background, edit, saved;

	ImageView save, change;

	String frame;

	 
	private InterstitialAd interstitial;

	String f1, f2, f3, f4, f5, f6, f7, f8, f9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second);
		
		// Ad errors are swallowed so the editor still opens.
		try {
			AdView adView = new AdView(this);
			 adView.setAdSize(AdSize.SMART_BANNER);
			 adView.setAdUnitId(AdConfig.BANNER_AD_PUB_ID);
			 
			 RelativeLayout layout = findViewById(R.id.adView);
			 layout.addView(adView);
			 AdRequest  adRequest = new AdRequest.Builder().build();			 
			 adView.loadAd(adRequest);

			 interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId(AdConfig.INTRESTITIAL_AD_PUB_ID);
				
				// Unlike Frames, the load starts at once, so the interstitial can appear as the
				// editor opens.
				interstitial.loadAd(adRequest);

				interstitial.setAdListener(new AdListener() {
		            @Override
		            public void onAdLoaded() {
		                if (interstitial.isLoaded()) {
		                    interstitial.show();
		                }
		            }
		            @Override
		            public void onAdFailedToLoad(int errorCode) {

		            }

		        });
		} catch (Exception e) {

		}
		 
		

		edit = findViewById(R.id.edit);

		background = findViewById(R.id.back);

		saved = findViewById(R.id.saved);
		
		// Every frame is laid out at frame_1's pixel size: if frame_1 is 600x800, edit and saved
		// are both 600x800 whichever frame is chosen.
		BitmapDrawable bd=(BitmapDrawable) this.getResources().getDrawable(R.drawable.frame_1);
		int height = bd.getBitmap().getHeight();
		int width =  bd.getBitmap().getWidth();
		
		
		
		edit.getLayoutParams().width = width;
		edit.getLayoutParams().height = height;
		
		
		saved.getLayoutParams().height = height;
		saved.getLayoutParams().width = width;
		
		Intent i = getIntent();
		// Both extras are required; a missing "frame" throws at the first matches call.
		String imagePath = i.getExtras().getString("path");
		frame = i.getExtras().getString("frame");
		
		// matches needs the whole string to fit the pattern, and these tags hold no regex symbols,
		// so "f1" does not match "f10". An unknown tag leaves the background unset.
		if (frame.matches("f1")) {
			background.setBackgroundResource(R.drawable.frame_1);
		} else if (frame.matches("f2")) {
			background.setBackgroundResource(R.drawable.frame_2);
		} else if (frame.matches("f3")) {
			background.setBackgroundResource(R.drawable.frame_3);
		} else if (frame.matches("f4")) {
			background.setBackgroundResource(R.drawable.frame_4);
		} else if (frame.matches("f5")) {
			background.setBackgroundResource(R.drawable.frame_5);
		} else if (frame.matches("f6")) {
			background.setBackgroundResource(R.drawable.frame_6);
		} else if (frame.matches("f7")) {
			background.setBackgroundResource(R.drawable.frame_7);
		} else if (frame.matches("f8")) {
			background.setBackgroundResource(R.drawable.frame_8);
		} else if (frame.matches("f9")) {
			background.setBackgroundResource(R.drawable.frame_9);
		} else if (frame.matches("f10")) {
			background.setBackgroundResource(R.drawable.frame_10);
		} else if (frame.matches("f11")) {
			background.setBackgroundResource(R.drawable.frame_11);
		} else if (frame.matches("f12")) {
			background.setBackgroundResource(R.drawable.frame_12);
		} 

		File imageFile = new File(imagePath);
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
		SandboxView view = new SandboxView(this, bitmap);

		edit.addView(view);

	}

	/**
	 * Calls Activity's own back handling, not this class's override, so it returns to the frame
	 * list instead of MainActivity.
	 */
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.btn_change_frame:

			super.onBackPressed();
			break;
		}

	}

	public void save(View v) {
		
		
		RelativeLayout readyimage = this.findViewById(R.id.saved);
		
		 	// Names have one-second precision, so two saves in the same second write the same file
		 	// and the later one overwrites it.
		 	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String currentDateandTime = sdf.format(new Date());


			Bitmap b = loadBitmapFromView(readyimage);
			saveImg(b, currentDateandTime);

	}

	@SuppressLint("ShowToast")
	public void saveImg(Bitmap bitmap, String name) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File wallpaperDirectory = new File("/sdcard/Puzzle Photos/");
		wallpaperDirectory.mkdirs();
		File f = new File(wallpaperDirectory, name + ".jpg");
		try {
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}
			Toast.makeText(this, "Save Successfully",Toast.LENGTH_SHORT).show();
			
		} catch (IOException e) {
			// On failure a stack trace is printed and a toast tells the user.
			e.printStackTrace();
			Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Sized from edit, not v; onCreate gives saved the same size. edit must already be laid out,
	 * since a zero width or height makes createBitmap throw. RGB_565 has no alpha, so transparent
	 * areas come out black.
	 */
	private Bitmap loadBitmapFromView(View v) {

		Bitmap b = Bitmap.createBitmap(edit.getWidth(), edit.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas c = new Canvas(b);
		v.draw(c);
		return b;

	}
	
	 @Override
     public void onBackPressed() {
             Intent c = new Intent(this,MainActivity.class);
             // Finishes any activities above an existing MainActivity in the task; finish then
             // closes this one.
             c.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             startActivity(c);
             finish();
     }

}
