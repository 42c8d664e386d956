/*
 * Stand-in for the outside shape-drawable builder (DrawableToolbox-like, not to be had here) that
 * the player's full-screen dialog uses for its window background: rectangle() starts a
 * rectangle, solidColor(int) sets its fill and build() makes the drawable.
 */
package lib.drawable.toolbox;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ShapeDrawableBuilder {
    private final GradientDrawable drawable = new GradientDrawable();

    public ShapeDrawableBuilder rectangle() {
        drawable.setShape(GradientDrawable.RECTANGLE);
        return this;
    }

    public ShapeDrawableBuilder solidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public Drawable build() {
        return drawable;
    }
}
