/*
 * Draws an endless loading spinner: a stroked arc on a circle inset 10px from the smaller side of
 * the view. A single animator value from 0 to 1 drives both the rotation of the canvas and the
 * arc's start and end points. onSizeChanged builds the circle path, measures its length and starts
 * the animator. When the window goes GONE the animator is dropped, and it is rebuilt when the
 * window becomes VISIBLE again.
 */
package com.ck.baseresoure.view.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ck.baseresoure.R;

public class LoadingCircleView extends View {

	/**
	 * Cached in onSizeChanged and used as the rotation pivot in onDraw.
	 */
	private int mWidth = 0, mHeight = 0;

	/**
	 * 画笔
	 */
	private Paint okPaint = new Paint();

	/**
	 * 路径
	 */
	private Path mPath;

	/**
	 * 截取后的路径
	 */
	private Path mDst;

	/**
	 * 用于获取路径的长度
	 */
	private PathMeasure mPathMeasure;

	/**
	 * 圆的概长度
	 */
	private float mLength;

	/**
	 * Holds the animator's fraction from 0 to 1, not an angle in degrees.
	 */
	private float startAngle;

	private ValueAnimator animator_arc_start_angle;

	public LoadingCircleView(Context context){
		this(context, null);
	}

	public LoadingCircleView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public LoadingCircleView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		// The 4dp stroke is converted to pixels.
		okPaint.setStrokeWidth(dp2px(context, 4));
		okPaint.setStyle(Paint.Style.STROKE);
		// 设置抗锯齿
		okPaint.setAntiAlias(true);
		okPaint.setColor(getResources().getColor(R.color.colorAccent));

		// 路径
		mPath = new Path();
		mDst = new Path();
		mPathMeasure = new PathMeasure();
		set_arc_animation();

	}

	private int dp2px(Context context, int dp){
		// Adding 0.5 rounds to the nearest pixel: 4dp at density 2.75 gives 11.0 + 0.5, which
		// truncates to 11.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private void set_arc_animation(){

		animator_arc_start_angle = ValueAnimator.ofFloat(0f, 1f);

		animator_arc_start_angle.setDuration(1500);
		animator_arc_start_angle.setInterpolator(new AccelerateDecelerateInterpolator());
		animator_arc_start_angle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

			@Override
			public void onAnimationUpdate(ValueAnimator value){
				startAngle = (float) value.getAnimatedValue();
				invalidate();
			}
		});

		animator_arc_start_angle.setRepeatCount(ValueAnimator.INFINITE);//无限循环
		animator_arc_start_angle.setRepeatMode(ValueAnimator.RESTART);//设置重复模式，重新开始。
	}

	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// Rotates by t*360-45 degrees around the center, so t = 0 gives -45° and t = 0.5 gives
		// 135°.
		canvas.rotate(startAngle * 360 - 45, mWidth / 2, mHeight / 2);
		// 必须要先reset，否则内存会持续上升
		mDst.reset();

		//硬件加速的BUG
		mDst.lineTo(0, 0);
		float stop = mLength * startAngle;

		// The arc length is (0.5-|t-0.5|)*L, which peaks at half the circle when t = 0.5. Start
		// works out to 0 for t ≤ 0.5 and to 2t-1 times L beyond that, so it never goes negative.
		// For example, t = 0.75 draws from 0.5L to 0.75L.
		float start = (float)(stop - (0.5 - Math.abs(startAngle - 0.5)) * mLength);
		mPathMeasure.getSegment(start, stop, mDst, true);
		canvas.drawPath(mDst, okPaint);

	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);

		mHeight = h;
		mWidth = w;
		float radius = (w < h ? w : h) / 2f;

		mPath.reset();
		mPath.addCircle(w / 2f, h / 2f, radius - 10, Path.Direction.CW);
		// forceClosed is true, so mLength is the full circumference 2π(radius-10).
		mPathMeasure.setPath(mPath, true);
		mLength = mPathMeasure.getLength();

		// The null check is needed because a GONE visibility may have cleared the animator.
		if(animator_arc_start_angle != null)
			animator_arc_start_angle.start();

	}

	@Override
	public void onWindowVisibilityChanged(int visibility){
		super.onWindowVisibilityChanged(visibility);
		if(visibility == GONE){
			if(animator_arc_start_angle != null){
				animator_arc_start_angle.end();
				animator_arc_start_angle = null;
			}
		}else if(visibility == VISIBLE && animator_arc_start_angle == null){
			set_arc_animation();
			// Starts only once a size has been measured; otherwise onSizeChanged starts it.
			if(mLength > 0)
				animator_arc_start_angle.start();
		}
	}

}
