// Stand-in for budiyev's CircularProgressBar (not served here): draws the progress (0-100) as an
// arc clockwise from the top over a faint full ring.
package com.budiyev.android.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress) {
        // Clamped to a fixed range of 0 to 100 and drawn at once, whereas the real bar scales to
        // its settable maximum and can animate the change.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth();
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        bounds.set(left, top, left + size, top + size);
        paint.setColor(0x22000000);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawArc(bounds, -90, progress * 3.6f, false, paint);
    }
}
