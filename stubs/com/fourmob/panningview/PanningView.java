// Stand-in for the PanningView library (no registry serves it): an ImageView whose
// startPanning() pans its drawable slowly across the view and back.
package com.fourmob.panningview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PanningView extends ImageView {

	private static final long DURATION_MS = 10000;
	private ValueAnimator animator;

	public PanningView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void startPanning() {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION_MS);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				pan((Float) a.getAnimatedValue());
			}
		});
		animator.start();
	}

	// scale the drawable to the view's height, then shift it by a fraction of its overhang
	private void pan(float fraction) {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicHeight() <= 0 || getHeight() == 0) {
			return;
		}
		float scale = (float) getHeight() / d.getIntrinsicHeight();
		float overhang = getWidth() - d.getIntrinsicWidth() * scale;
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.postTranslate(overhang * fraction, 0);
		setImageMatrix(m);
	}
}
