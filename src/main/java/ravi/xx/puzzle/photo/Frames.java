/*
 * Lists frame thumbnails for a photo whose path arrives in the launching intent, and opens the
 * editor with the tapped frame. onCreate adds a banner ad, builds one shared AdRequest and
 * prepares an interstitial whose listener shows it as soon as it loads. The interstitial is only
 * loaded from onBackPressed, so it appears as the user leaves this screen. firstClick turns the
 * tapped thumbnail's id into a frame tag and passes it, with the unchanged image path, to Second.
 */
package ravi.xx.puzzle.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Frames extends Activity {

	/**
	 * Photo path read from the IMAGE_PATH extra, forwarded as "path" on every Second launch.
	 */
	String mImagePath;
	String path;

	/**
	 * Extra key callers must set; onCreate reads getExtras() without a null check, so a launch
	 * without extras throws.
	 */
	public static final String IMAGE_PATH = "image-path";



	ImageView f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12;

	private InterstitialAd interstitial;
	/**
	 * Kept as a field so onBackPressed can reuse the request built here; it stays null if ad setup
	 * threw before it was built.
	 */
	AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_frames);

		// Any exception during ad setup is swallowed, so the thumbnails still load without ads.
		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(AdConfig.BANNER_AD_PUB_ID);

			RelativeLayout layout = findViewById(R.id.adView);
			layout.addView(adView);

			adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);

			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(AdConfig.INTRESTITIAL_AD_PUB_ID);

			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// Fires after the load started in onBackPressed.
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

		f1 = findViewById(R.id.iv_1);

		f2 = findViewById(R.id.iv_2);

		f3 = findViewById(R.id.iv_3);

		f4 = findViewById(R.id.iv_4);

		f5 = findViewById(R.id.iv_5);

		f6 = findViewById(R.id.iv_6);

		f7 = findViewById(R.id.iv_7);

		f8 = findViewById(R.id.iv_8);

		f9 = findViewById(R.id.iv_9);

		Intent i = getIntent();
		mImagePath = i.getExtras().getString(IMAGE_PATH);
	}

	/**
	 * Maps the tapped view id to the tag Second uses to pick its background, so tags must match
	 * there: tapping iv_3 sends "f3", which Second turns into frame_3. Ids not listed do nothing.
	 */
	public void firstClick(View v) {
		switch (v.getId()) {

		case R.id.iv_1:
			Intent i1 = new Intent(Frames.this, Second.class);
			i1.putExtra("frame", "f1");
			i1.putExtra("path", mImagePath);
			startActivity(i1);
			break;

		case R.id.iv_2:
			Intent i2 = new Intent(Frames.this, Second.class);
			i2.putExtra("frame", "f2");
			i2.putExtra("path", mImagePath);
			startActivity(i2);
			break;

		case R.id.iv_3:
			Intent i3 = new Intent(Frames.this, Second.class);
			i3.putExtra("frame", "f3");

			i3.putExtra("path", mImagePath);
			startActivity(i3);
			break;

		case R.id.iv_4:
			Intent i4 = new Intent(Frames.this, Second.class);
			i4.putExtra("frame", "f4");
			i4.putExtra("path", mImagePath);
			startActivity(i4);
			break;

		case R.id.iv_5:
			Intent i5 = new Intent(Frames.this, Second.class);
			i5.putExtra("frame", "f5");
			i5.putExtra("path", mImagePath);
			startActivity(i5);
			break;

		case R.id.iv_6:
			Intent i6 = new Intent(Frames.this, Second.class);
			i6.putExtra("frame", "f6");
			i6.putExtra("path", mImagePath);
			startActivity(i6);
			break;

		case R.id.iv_7:
			Intent i7 = new Intent(Frames.this, Second.class);
			i7.putExtra("frame", "f7");
			i7.putExtra("path", mImagePath);
			startActivity(i7);
			break;

		case R.id.iv_8:
			Intent i8 = new Intent(Frames.this, Second.class);
			i8.putExtra("frame", "f8");
			i8.putExtra("path", mImagePath);
			startActivity(i8);
			break;

		case R.id.iv_9:
			Intent i9 = new Intent(Frames.this, Second.class);
			i9.putExtra("frame", "f9");
			i9.putExtra("path", mImagePath);
			startActivity(i9);
			break;
		case R.id.iv_10:
			Intent i10 = new Intent(Frames.this, Second.class);
			i10.putExtra("frame", "f10");
			i10.putExtra("path", mImagePath);
			startActivity(i10);
			break;
		case R.id.iv_11:
			Intent i11 = new Intent(Frames.this, Second.class);
			i11.putExtra("frame", "f11");

			i11.putExtra("path", mImagePath);
			startActivity(i11);
			break;
		case R.id.iv_12:
			Intent i12 = new Intent(Frames.this, Second.class);
			i12.putExtra("frame", "f12");
			i12.putExtra("path", mImagePath);
			startActivity(i12);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The super call finishes this activity, so the interstitial load below starts as it
		// closes. Ad setup that threw before creating the interstitial leaves none to load.
		super.onBackPressed();
		if (interstitial != null) {
			interstitial.loadAd(adRequest);
		}
		finish();
	}

}
