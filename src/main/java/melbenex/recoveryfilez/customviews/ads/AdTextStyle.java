/*
 * Holds the text and styling values for an ad view: title, subtitle and button sizes, colors and
 * typefaces, plus icon, border and background drawables, all exposed only through getters. The
 * nested Builder creates one instance when it is constructed and writes into it directly. withText
 * is its only setter, so every other field keeps the Java default of 0f or null.
 */
package melbenex.recoveryfilez.customviews.ads;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public final class AdTextStyle {
    private String text;
    private float titleSize;
    private Integer titleColor;
    private Typeface titleTypeface;
    private float subtitleSize;
    private Integer subtitleColor;
    private Typeface subtitleTypeface;
    private ColorDrawable iconDrawable;
    private float buttonSize;
    private Integer buttonColor;
    private Typeface buttonTypeface;
    private ColorDrawable borderDrawable;
    private ColorDrawable backgroundDrawable;

    public final String getText() {
        return text;
    }

    public final float getTitleSize() {
        return titleSize;
    }

    public final Integer getTitleColor() {
        return titleColor;
    }

    public final Typeface getTitleTypeface() {
        return titleTypeface;
    }

    public final float getSubtitleSize() {
        return subtitleSize;
    }

    public final Integer getSubtitleColor() {
        return subtitleColor;
    }

    public final Typeface getSubtitleTypeface() {
        return subtitleTypeface;
    }

    public final ColorDrawable getIconDrawable() {
        return iconDrawable;
    }

    public final float getButtonSize() {
        return buttonSize;
    }

    public final Integer getButtonColor() {
        return buttonColor;
    }

    public final Typeface getButtonTypeface() {
        return buttonTypeface;
    }

    public final ColorDrawable getBorderDrawable() {
        return borderDrawable;
    }

    public final ColorDrawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public static final class Builder {
        private final AdTextStyle config;

        public Builder() {
            config = new AdTextStyle();
        }

        public final Builder withText(String text) {
            config.text = text;
            return this;
        }

        /**
         * Returns the same instance on every call, so a withText call made after build still
         * changes any object already handed out.
         */
        public final AdTextStyle build() {
            return config;
        }
    }
}
