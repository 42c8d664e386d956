/*
 * Stand-in for the outside drawable builder that the dialogs use for their buttons' backgrounds
 * (the library is not to be had here). It builds a filled rectangle whose corners are rounded
 * one by one: b bottom-left, c bottom-right, y top-right, z top-left; m starts a rectangle, t
 * sets the fill colour and a builds the drawable.
 */
package f.a.a;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class f_2 {
    private final GradientDrawable drawable = new GradientDrawable();
    private final float[] radii = new float[8];

    public f_2 m() {
        drawable.setShape(GradientDrawable.RECTANGLE);
        return this;
    }

    public f_2 t(int color) {
        drawable.setColor(color);
        return this;
    }

    public f_2 z(int radius) {
        return corner(0, radius);
    }

    public f_2 y(int radius) {
        return corner(1, radius);
    }

    public f_2 c(int radius) {
        return corner(2, radius);
    }

    public f_2 b(int radius) {
        return corner(3, radius);
    }

    public Drawable a() {
        drawable.setCornerRadii(radii);
        return drawable;
    }

    private f_2 corner(int index, int radius) {
        radii[index * 2] = radius;
        radii[index * 2 + 1] = radius;
        return this;
    }
}
