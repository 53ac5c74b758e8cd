/*
 * Message styles, each holding the background colour MessageHelper gives its snackbar; ERROR is
 * the only one.
 */
package maha;

import android.graphics.Color;

/**
 * How MessageHelper shows a message.
 */
public enum MessageStyle {
    ERROR(Color.parseColor("#D50000"));

    final int backgroundColor;

    MessageStyle(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
