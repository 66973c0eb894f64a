/*
 * Both setters keep the mark count at allBlockNum by calling setRange with max = min + allBlockNum
 * * step; only the size of a step changes.
 */
package com.cynetia.current.rule;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ruler counted in blocks: allBlockNum marks of scaleNumber each, from 0, with its own centre
 * line colour and text size.
 */
public class ScaleView extends RulerView {

	private int allBlockNum = 100;

	public ScaleView(Context context) {
		super(context);
	}

	public ScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScaleNumber(int scaleNumber) {
		// Example: 100 blocks of 50 give 0 to 5000. A scaleNumber of 0 or less gives max = min,
		// and setRange's step of 1 then makes a one-mark ruler.
		setRange(min, min + allBlockNum * scaleNumber, scaleNumber);
	}

	public void setAllBlockNum(int allBlockNum) {
		this.allBlockNum = allBlockNum;
		setRange(min, min + allBlockNum * step, step);
	}

	public void setTextSize(int textSize) {
		textPaint.setTextSize(textSize);
		invalidate();
	}

	public void setLineColor(int lineColor, int textColor, int centerColor) {
		// Set before setColor, so that call's invalidate draws the new centre line.
		this.centerColor = centerColor;
		setColor(lineColor, textColor);
	}
}
