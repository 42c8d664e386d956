/*
 * Stand-in for com.minibugdev:drawablebadge's DrawableBadge (the library is not to be had here),
 * with the members the app calls: a builder of the icon's look, and get(counter), which draws the
 * icon with a round counter badge in the chosen corner (no badge for 0; "N+" past the maximum).
 */
package com.minibugdev.drawablebadge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class DrawableBadge {
    private final Context context;
    private final Builder look;

    private DrawableBadge(Context context, Builder look) {
        this.context = context;
        this.look = look;
    }

    public Drawable get(int counter) {
        Drawable icon = ContextCompat.getDrawable(context, look.drawableResId);
        if (icon == null || counter <= 0) {
            return icon;
        }
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);

        float size = look.badgeSize == 0 ? width / 2f : Math.min(context.getResources().getDimension(look.badgeSize), width);
        float radius = size / 2f;
        boolean left = look.position == BadgePosition.TOP_LEFT || look.position == BadgePosition.BOTTOM_LEFT;
        boolean top = look.position == BadgePosition.TOP_LEFT || look.position == BadgePosition.TOP_RIGHT;
        float cx = look.position == BadgePosition.CENTER ? width / 2f : left ? radius : width - radius;
        float cy = look.position == BadgePosition.CENTER ? height / 2f : top ? radius : height - radius;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (look.showBorder) {
            paint.setColor(ContextCompat.getColor(context, look.borderColor));
            canvas.drawCircle(cx, cy, radius, paint);
            radius *= 0.85f;
        }
        paint.setColor(ContextCompat.getColor(context, look.badgeColor));
        canvas.drawCircle(cx, cy, radius, paint);

        String text = look.maximumCounter > 0 && counter > look.maximumCounter ? look.maximumCounter + "+" : String.valueOf(counter);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, look.textColor));
        textPaint.setTextSize(radius);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, cx, cy + bounds.height() / 2f, textPaint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static class Builder {
        private final Context context;
        private int drawableResId;
        private int badgeColor;
        private int badgeSize;
        private BadgePosition position = BadgePosition.TOP_RIGHT;
        private int textColor;
        private boolean showBorder;
        private int borderColor;
        private int maximumCounter;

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

        public Builder badgeSize(int dimenResId) {
            badgeSize = dimenResId;
            return this;
        }

        public Builder badgePosition(BadgePosition position) {
            this.position = position;
            return this;
        }

        public Builder textColor(int colorResId) {
            textColor = colorResId;
            return this;
        }

        public Builder showBorder(boolean show) {
            showBorder = show;
            return this;
        }

        public Builder badgeBorderColor(int colorResId) {
            borderColor = colorResId;
            return this;
        }

        public Builder maximumCounter(int max) {
            maximumCounter = max;
            return this;
        }

        /**
         * Unset colours and size stay 0 in this stub; the library's build() fills them from its
         * own default resources and throws when no drawable was given.
         */
        public DrawableBadge build() {
            return new DrawableBadge(context, this);
        }
    }
}
