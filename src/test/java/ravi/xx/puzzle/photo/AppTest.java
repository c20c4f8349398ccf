/*
 * Drives the app through Robolectric as a user would: pick() clicks MainActivity's button and
 * answers its request, frames() starts Frames with the intent MainActivity started then, and
 * editor() clicks a thumbnail in Frames and starts Second with the intent Frames started. Each
 * helper runs the chain again from the start, so every call makes fresh activities. Screens are
 * checked by drawing the saved view into a bitmap and comparing pixel colours with a tolerance,
 * and gestures are built by touch() from flat x, y pairs.
 */
package ravi.xx.puzzle.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each job as a user reaches it: from MainActivity, through Frames, to Second. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * FRAME_1 and FRAME_2 are the colours expected where the chosen frame shows; PHOTO is the
	 * colour expected where the photo shows.
	 */
	static final int FRAME_1 = 0x1E88E5, FRAME_2 = 0x43A047, PHOTO = Color.RED;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A 40x40 red PNG. */
	File photo() throws IOException {
		// Every pixel of the 40x40 bitmap is red, so any point the photo covers must read as
		// PHOTO.
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(PHOTO);
		File f = tmp.newFile();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** Starts the app, picks the image and returns what MainActivity started then. */
	Intent pick(File image) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.btn_pick).performClick();
		Intent request = shadowOf(main).getNextStartedActivity();
		assertEquals("image/*", request.getType());
		// A null image stands for a cancelled pick: RESULT_CANCELED with no data makes
		// MainActivity return early, so the next started activity is null, as checked at the end
		// of the first test.
		shadowOf(main).receiveResult(request, image == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				image == null ? null : new Intent().setData(Uri.fromFile(image)));
		return shadowOf(main).getNextStartedActivity();
	}

	Frames frames(File image) {
		return Robolectric.buildActivity(Frames.class, pick(image)).setup().get();
	}

	Second editor(File image, int thumbnail) {
		Frames frames = frames(image);
		frames.findViewById(thumbnail).performClick();
		return Robolectric.buildActivity(Second.class, shadowOf(frames).getNextStartedActivity()).setup().get();
	}

	static int pixel(Activity screen, int x, int y) {
		View v = screen.findViewById(R.id.saved);
		// Drawing the saved view with its children gives what the screen shows at a point, photo
		// over frame.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(x, y);
	}

	static void assertColour(int expected, int actual) {
		// Only the three low bytes are compared and alpha is ignored; each must differ by under 24
		// to allow for JPEG and scaling drift, e.g. 0x1E88E5 against 0x2088E0 differs by 5, 0 and
		// 2 and passes.
		for (int shift = 0; shift < 24; shift += 8) {
			assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) < 24);
		}
	}

	static MotionEvent touch(int action, float... xy) {
		// Pointer i takes xy[2i] and xy[2i+1] with id i; an odd trailing value is dropped by the
		// integer division.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void pickedImageOpensFramesWithItsFile_cancelOpensNothing() throws IOException {
		Intent frames = pick(photo());
		assertEquals(Frames.class.getName(), frames.getComponent().getClassName());
		// (39, 39) is the last pixel of the 40x40 photo, so the copied file must decode to the
		// full image.
		assertColour(PHOTO, BitmapFactory.decodeFile(frames.getStringExtra(Frames.IMAGE_PATH)).getPixel(39, 39));
		assertNull(pick(null));
	}

	@Test
	public void thumbnailOpensSecondWithItsFrame_backFinishesFrames() throws IOException {
		Frames frames = frames(photo());
		frames.findViewById(R.id.iv_12).performClick();
		Intent second = shadowOf(frames).getNextStartedActivity();
		assertEquals(Second.class.getName(), second.getComponent().getClassName());
		assertEquals("f12", second.getStringExtra("frame"));
		assertEquals(frames.getIntent().getStringExtra(Frames.IMAGE_PATH), second.getStringExtra("path"));
		frames.onBackPressed();
		assertTrue(frames.isFinishing());
	}

	@Test
	public void editorShowsPhotoOverChosenFrame_sizedAsFrame1() throws IOException {
		Second second = editor(photo(), R.id.iv_2);
		for (int id : new int[] { R.id.saved, R.id.edit }) {
			// Both views must measure 240 by 320 although frame 2 was chosen.
			assertEquals(240, second.findViewById(id).getWidth());
			assertEquals(320, second.findViewById(id).getHeight());
		}
		// The unmoved photo covers 0..40, so (20, 20) shows it and (200, 300) shows only the
		// frame.
		assertColour(PHOTO, pixel(second, 20, 20));
		assertColour(FRAME_2, pixel(second, 200, 300));
	}

	@Test
	public void oneFingerMovesThePhoto_twoFingersScaleIt() throws IOException {
		Second second = editor(photo(), R.id.iv_1);
		View sandbox = ((ViewGroup) second.findViewById(R.id.edit)).getChildAt(0);
		// SandboxView translates by the finger's travel, here 100 in each direction, so the photo
		// moves to 100..140: (20, 20) and (90, 90) show the frame and (120, 120) shows the photo.
		sandbox.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		sandbox.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 110));
		assertColour(FRAME_1, pixel(second, 20, 20));
		assertColour(PHOTO, pixel(second, 120, 120));
		assertColour(FRAME_1, pixel(second, 90, 90));

		// The photo covers 100..140; fingers spread twice as far about 120 make it 80..160.
		sandbox.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 140, 140));
		// Spread grows from hypot(40, 40) to hypot(80, 80), a scale of 2 about the start midpoint
		// (120, 120); the angle between fingers stays 45 degrees, so there is no rotation.
		sandbox.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 80, 160, 160));
		assertColour(PHOTO, pixel(second, 90, 90));
		assertColour(PHOTO, pixel(second, 150, 150));
		assertColour(FRAME_1, pixel(second, 170, 170));
	}

	@Test
	public void fileThatIsNoImageShowsTheFrameAlone() throws IOException {
		// BitmapFactory gives no bitmap for text, and SandboxView draws nothing for a null bitmap,
		// so only the frame may show.
		File text = tmp.newFile();
		Files.write(text.toPath(), "no image".getBytes());
		assertColour(FRAME_1, pixel(editor(text, R.id.iv_1), 20, 20));
	}

	@Test
	public void saveWritesTheComposedPictureAsJpeg() throws IOException {
		Second second = editor(photo(), R.id.iv_1);
		File folder = new File("/sdcard/Puzzle Photos/");
		// Listing the folder before and after isolates the one new file, so earlier saves there do
		// not affect the count.
		String[] before = folder.exists() ? folder.list() : new String[0];
		second.findViewById(R.id.btn_save).performClick();
		assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
		File[] made = folder.listFiles((dir, name) -> !Arrays.asList(before).contains(name));
		assertEquals(1, made.length);
		try {
			// The name must be eight digits, an underscore, six digits and .jpg.
			assertTrue(made[0].getName(), made[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
			Bitmap written = BitmapFactory.decodeFile(made[0].getPath());
			assertEquals(240, written.getWidth());
			assertColour(PHOTO, written.getPixel(20, 20));
			assertColour(FRAME_1, written.getPixel(200, 300));
		} finally {
			// Deleting in finally keeps a failed assertion from leaving the file behind.
			made[0].delete();
		}
	}

	@Test
	public void changeFrameReturnsToFrames() throws IOException {
		Second second = editor(photo(), R.id.iv_1);
		second.findViewById(R.id.btn_change_frame).performClick();
		assertTrue(second.isFinishing());
		// Changing frame only finishes Second, starting nothing, so Frames below it shows again.
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void backFromEditorOpensMainActivityClearingTheScreensAbove() throws IOException {
		Second second = editor(photo(), R.id.iv_1);
		second.onBackPressed();
		Intent main = shadowOf(second).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP must be set so the screens above MainActivity are removed.
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(second.isFinishing());
	}

	@Test
	public void bothScreensPutABannerInTheirAdView() throws IOException {
		File photo = photo();
		// Each screen's adView container must hold an AdView as its first child.
		for (Activity screen : Arrays.asList(frames(photo), editor(photo, R.id.iv_1))) {
			assertTrue(((ViewGroup) screen.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
		}
	}
}
