/*
 * In Loading, onDraw draws a 270-degree arc and schedules its own next frame, so the spin needs no
 * animator. The other statuses draw a closed circle plus a two-stroke mark whose drawn length
 * follows markProgress, which a 600ms animator moves from 0 to 1. Call setStatus before
 * startSuccessAnimation or startFailAnimation: both only run that animator, and the status picks
 * tick or cross.
 */
package com.cynetia.current.loadingdialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cynetia.current.utils.DensityUtil;

/**
 * Material style progress circle: spins while Loading, then draws a tick (LoadSuccess) or a
 * cross (LoadFail) inside a full circle when the matching animation is started.
 */
public class MdStyleProgress extends View {

	public enum Status {
		Loading, LoadSuccess, LoadFail
	}

	// Mark strokes as {x1, y1, x2, y2} fractions of the view's side.
	private static final float[][] TICK = {{0.27f, 0.5f, 0.43f, 0.66f}, {0.43f, 0.66f, 0.73f, 0.36f}};
	private static final float[][] CROSS = {{0.35f, 0.35f, 0.65f, 0.65f}, {0.65f, 0.35f, 0.35f, 0.65f}};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private Status status = Status.Loading;
	private float startAngle;
	private float markProgress;
	private ValueAnimator markAnimator;

	public MdStyleProgress(Context context) {
		this(context, null);
	}

	public MdStyleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(DensityUtil.dpToPx(context, 3));
		paint.setColor(Color.parseColor("#4fc9fc"));
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
		// Cancels a running mark animation and restarts the mark from nothing, so switching status
		// never shows a half-drawn mark of the old kind.
		if (markAnimator != null) {
			markAnimator.cancel();
		}
		markProgress = 0;
		invalidate();
	}

	public void startSuccessAnimation() {
		startMarkAnimation();
	}

	public void startFailAnimation() {
		startMarkAnimation();
	}

	private void startMarkAnimation() {
		markAnimator = ValueAnimator.ofFloat(0, 1);
		markAnimator.setDuration(600);
		markAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				markProgress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		markAnimator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float side = Math.min(getWidth(), getHeight());
		float inset = paint.getStrokeWidth();
		// The oval sits in the top-left square of side by side pixels, inset by the full stroke
		// width.
		oval.set(inset, inset, side - inset, side - inset);
		if (status == Status.Loading) {
			canvas.drawArc(oval, startAngle, 270, false, paint);
			// 8 degrees per frame at about 16ms a frame is roughly 500 degrees a second.
			startAngle = (startAngle + 8) % 360;
			// Once hidden the loop stops posting; it resumes at the next draw of the view.
			if (getVisibility() == VISIBLE) {
				postInvalidateDelayed(16);
			}
			return;
		}
		canvas.drawArc(oval, 0, 360, false, paint);
		float[][] lines = status == Status.LoadSuccess ? TICK : CROSS;
		// Each stroke takes an equal share of the progress and is drawn in order.
		for (int i = 0; i < lines.length; i++) {
			// With two strokes and markProgress 0.75, stroke 0 gets part 1 and is drawn in full,
			// while stroke 1 gets 0.5 and is drawn halfway.
			float part = Math.min(1, Math.max(0, markProgress * lines.length - i));
			if (part <= 0) {
				break;
			}
			float[] l = lines[i];
			canvas.drawLine(l[0] * side, l[1] * side, (l[0] + (l[2] - l[0]) * part) * side,
					(l[1] + (l[3] - l[1]) * part) * side, paint);
		}
	}
}
