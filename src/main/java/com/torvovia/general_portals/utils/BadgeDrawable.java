/*
 * Draws an unread-count badge: a filled circle inside a slightly larger light ring, with white
 * text centred on it. setText is the only way to change what is shown. It stores the string,
 * decides visibility and asks for a redraw, and draw then sizes the circles from the current
 * bounds width.
 */
package com.torvovia.general_portals.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.torvovia.nadecation.R;

/**
 * Drawable для значка с количеством непрочитанных уведомлений.
 */
public class BadgeDrawable extends Drawable {

    /**
     * Eight density-independent pixels converted to pixels. It is used only as the text size, not
     * as a circle radius.
     */
    private float radius;
    private Paint borderPaint;
    private Paint badgePaint;
    private Paint textPaint;
    private Rect textBounds = new Rect();

    private String text = "";
    private boolean visible = false;

    public BadgeDrawable(Context context) {
        this.radius = dpToPx(context, 8F);

        badgePaint = new Paint();
        badgePaint.setColor(ContextCompat.getColor(context, R.color.red_badge));
        badgePaint.setAntiAlias(true);
        badgePaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#EEEEEE"));
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(radius);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    @Override
    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge near the top-left corner of the drawable.
        float cx = 10f;
        // With a bounds width of 100, width * 0.15 is 15, so the centre sits 30 px down, and the
        // circle radii below grow from that same 15.
        float cy = width * 0.15f * 2f;

        // For a width of 100, one or two characters give a ring of 20 and a fill of 18, while
        // longer text gives 21 and 19, so the fill always leaves a 2 px ring visible.
        if (text.length() <= 2) {
            // Draw badge circle with a light border around it.
            canvas.drawCircle(cx, cy, (width * 0.15f) + 5f, borderPaint);
            canvas.drawCircle(cx, cy, (width * 0.15f) + 3f, badgePaint);
        } else {
            canvas.drawCircle(cx, cy, (width * 0.15f) + 6f, borderPaint);
            canvas.drawCircle(cx, cy, (width * 0.15f) + 4f, badgePaint);
        }

        // Draw badge count text inside the circle.
        textPaint.getTextBounds(this.text, 0, text.length(), textBounds);
        float textHeight = textBounds.bottom - textBounds.top;
        // Because the paint aligns text to CENTER, cx is the horizontal middle; moving the
        // baseline down by half the measured height centres the glyphs vertically on cy.
        float textY = cy + (textHeight / 2f);

        // Text of three or more characters is replaced by 99+, although the bounds above were
        // measured on the real text.
        if (text.length() > 2)
            canvas.drawText("99+", cx, textY, textPaint);
        else
            canvas.drawText(this.text, cx, textY, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter cf) {}

    @Override
    public int getOpacity() {
        // UNKNOWN tells callers nothing about transparency, so they cannot skip drawing what lies
        // beneath.
        return PixelFormat.UNKNOWN;
    }

    public void setText(String text) {
        this.text = text;
        // Only "0" hides the badge. Any other string, including an empty one, shows it, and a null
        // argument throws here.
        visible = !text.equalsIgnoreCase("0");
        invalidateSelf();
    }
}
