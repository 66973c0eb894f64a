/*
 * An EditText drawn as six bordered cells on white, with a filled dot per entered character
 * instead of the text, that tells a listener when the text reaches six characters.
 */
package com.cynetia.current.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class PwdEditText extends EditText {

    private final int CELL_GAP = 5;
    private final int CELL_RADIUS = 20;
    private final int MAX_LENGTH = 6;
    private Paint fillPaint;
    private Paint strokePaint;
    private Context context;
    private int viewWidth;
    private int viewHeight;
    private Rect cellRect;
    private int pwdLength;

    private OnInputFinishListener listener;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        fillPaint = new Paint();
        fillPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.LTGRAY);
        strokePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();

        Paint bgPainter = new Paint();
        bgPainter.setColor(Color.WHITE);
        // Painted after super.onDraw, this covers the text and cursor EditText drew, so only cells
        // and dots show.
        canvas.drawRect(0, 0,viewWidth,  viewHeight, bgPainter);

        // Six cells share the width minus five gaps: a 625 px view gives (625 - 25) / 6 = 100 px
        // cells starting at 0, 105, 210.
        int cellWidth = (viewWidth - (MAX_LENGTH - 1) * CELL_GAP) / MAX_LENGTH;

        for (int i = 0; i < MAX_LENGTH; i++) {
            int cell_left = (cellWidth + CELL_GAP) * i;
            int cell_right = cell_left + cellWidth;
            // Cells are inset 2 px from top and bottom so their borders stay inside the view.
            cellRect = new Rect(cell_left, 2, cell_right, viewHeight - 2);

            canvas.drawRect(cellRect, strokePaint);
        }

        for (int i = 0; i < pwdLength; i ++) {
            // Each dot is centred in its cell, e.g. the second at 105 + 50 = 155.
            int cx = i * (cellWidth + CELL_GAP) + cellWidth / 2;
            int cy = viewHeight / 2;
            canvas.drawCircle(cx, cy, CELL_RADIUS, fillPaint);
        }

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        String string = text.toString();
        pwdLength = string.length();
        invalidate();

        // 输完
        if (pwdLength == MAX_LENGTH && listener != null) {
            // Fires on every change leaving exactly six characters, so deleting and retyping the
            // last one fires again.
            listener.onInputFinish(text.toString());
        }
    }

    public interface OnInputFinishListener {

        void onInputFinish(String text);
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        this.listener = listener;
    }
}
