package ravi.xx.puzzle.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Start screen. Its button picks an image, which is copied into a file of the app's own, and
 * Frames opens with that file's path.
 */
public class MainActivity extends Activity {

	static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void pick(View v) {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.setType("image/*");
		startActivityForResult(i, PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
			return;
		}
		// Second reads the image with BitmapFactory.decodeFile, so it needs a file path, not a
		// content URI.
		File picked = new File(getFilesDir(), "picked");
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			Files.copy(in, picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Intent frames = new Intent(this, Frames.class);
		frames.putExtra(Frames.IMAGE_PATH, picked.getAbsolutePath());
		startActivity(frames);
	}
}
