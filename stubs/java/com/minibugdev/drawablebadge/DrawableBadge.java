// Stand-in for com.minibugdev.drawablebadge.DrawableBadge (not served by any registry): draws an icon
// with a round counter badge on it, built as the app calls it
// (new DrawableBadge.Builder(ctx)....build().get(count)). A count of 0 or less gives the plain icon.
package com.minibugdev.drawablebadge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class DrawableBadge {
    private final Context context;
    private final int drawableResId;
    private final int badgeColor;
    private final int badgeBorderColor;
    private final int textColor;
    private final float badgeSize;
    private final BadgePosition badgePosition;
    private final boolean showBorder;
    private final int maximumCounter;

    private DrawableBadge(Builder b) {
        context = b.context;
        drawableResId = b.drawableResId;
        badgeColor = ContextCompat.getColor(context, b.badgeColor);
        badgeBorderColor = ContextCompat.getColor(context, b.badgeBorderColor);
        textColor = ContextCompat.getColor(context, b.textColor);
        Resources res = context.getResources();
        badgeSize = b.badgeSize != 0 ? res.getDimension(b.badgeSize) : 16 * res.getDisplayMetrics().density;
        badgePosition = b.badgePosition;
        showBorder = b.showBorder;
        maximumCounter = b.maximumCounter;
    }

    public Drawable get(int counter) {
        Drawable icon = ContextCompat.getDrawable(context, drawableResId);
        if (counter <= 0) return icon;
        String text = counter > maximumCounter ? maximumCounter + "+" : String.valueOf(counter);
        return new Badged(icon, text);
    }

    /** The icon with its badge; {@link #getText()} is the counter as drawn. */
    public final class Badged extends Drawable {
        private final Drawable icon;
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Badged(Drawable icon, String text) {
            this.icon = icon;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        public int getIntrinsicWidth() {
            return icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : Math.round(badgeSize * 2);
        }

        @Override
        public int getIntrinsicHeight() {
            return icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : Math.round(badgeSize * 2);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            icon.setBounds(b);
            icon.draw(canvas);
            float r = Math.min(badgeSize, Math.min(b.width(), b.height())) / 2f;
            boolean left = badgePosition == BadgePosition.TOP_LEFT || badgePosition == BadgePosition.BOTTOM_LEFT;
            boolean top = badgePosition == BadgePosition.TOP_LEFT || badgePosition == BadgePosition.TOP_RIGHT;
            float cx = badgePosition == BadgePosition.CENTER ? b.exactCenterX() : left ? b.left + r : b.right - r;
            float cy = badgePosition == BadgePosition.CENTER ? b.exactCenterY() : top ? b.top + r : b.bottom - r;
            paint.setStyle(Paint.Style.FILL);
            if (showBorder) {
                paint.setColor(badgeBorderColor);
                canvas.drawCircle(cx, cy, r, paint);
            }
            paint.setColor(badgeColor);
            canvas.drawCircle(cx, cy, showBorder ? r * 0.85f : r, paint);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(text.length() > 2 ? r * 0.8f : r);
            canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            icon.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            icon.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public static class Builder {
        private final Context context;
        private int drawableResId;
        private int badgeColor;
        private int badgeBorderColor;
        private int textColor;
        private int badgeSize;
        private BadgePosition badgePosition = BadgePosition.TOP_RIGHT;
        private boolean showBorder;
        private int maximumCounter = 99;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder drawableResId(int resId) {
            drawableResId = resId;
            return this;
        }

        public Builder badgeColor(int colorResId) {
            badgeColor = colorResId;
            return this;
        }

        public Builder badgeBorderColor(int colorResId) {
            badgeBorderColor = colorResId;
            return this;
        }

        public Builder textColor(int colorResId) {
            textColor = colorResId;
            return this;
        }

        public Builder badgeSize(int dimenResId) {
            badgeSize = dimenResId;
            return this;
        }

        public Builder badgePosition(BadgePosition position) {
            badgePosition = position;
            return this;
        }

        public Builder showBorder(boolean show) {
            showBorder = show;
            return this;
        }

        public Builder maximumCounter(int max) {
            maximumCounter = max;
            return this;
        }

        public DrawableBadge build() {
            return new DrawableBadge(this);
        }
    }
}
