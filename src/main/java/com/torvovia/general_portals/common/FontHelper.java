/*
 * Loads each font asset at most once per process and reuses its Typeface for every later view,
 * keyed by FontStyle in a static EnumMap.
 */
package com.torvovia.general_portals.common;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Sets the app's fonts, which it ships in assets/fonts.
 */
public class FontHelper {

    public enum FontStyle {
        MUSEO_300("fonts/museo_300.ttf"),
        MUSEO_700("fonts/museo_700.ttf");

        final String asset;

        FontStyle(String asset) {
            this.asset = asset;
        }
    }

    private static final Map<FontStyle, Typeface> loaded = new EnumMap<>(FontStyle.class);

    /**
     * The first call for a style reads the asset through the view's context; later calls take the
     * cached Typeface and skip reading the asset.
     */
    public static void applyFont(TextView view, FontStyle style) {
        Typeface typeface = loaded.get(style);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), style.asset);
            loaded.put(style, typeface);
        }
        view.setTypeface(typeface);
    }
}
