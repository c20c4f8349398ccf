package ravi.xx.puzzle.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the photo and lets the user place it: one finger moves it, two fingers scale and turn it
 * about the point between them. A null bitmap draws nothing.
 */
public class SandboxView extends View {

	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final Matrix start = new Matrix();

	// Where the gesture began: the finger for a move, the midpoint, spread and angle for two.
	private float startX, startY, startSpread, startAngle;
	private boolean twoFingers;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// A gesture (re)starts from the finger that stays down.
			int stays = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
					&& event.getActionIndex() == 0 ? 1 : 0;
			begin(event.getX(stays), event.getY(stays), false);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				begin((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2, true);
				startSpread = spread(event);
				startAngle = angle(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			matrix.set(start);
			if (twoFingers) {
				float scale = spread(event) / startSpread;
				matrix.postScale(scale, scale, startX, startY);
				matrix.postRotate(angle(event) - startAngle, startX, startY);
			} else {
				matrix.postTranslate(event.getX() - startX, event.getY() - startY);
			}
			invalidate();
			break;
		}
		return true;
	}

	private void begin(float x, float y, boolean two) {
		start.set(matrix);
		startX = x;
		startY = y;
		twoFingers = two;
	}

	private static float spread(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	private static float angle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}
}
