/*
 * Reads a TextView's text with leading and trailing whitespace removed.
 */
package com.talmefen.deliver.mode.utils;

import android.widget.TextView;

public class MyTextUtil {
    public static String getValueByTextView(TextView textView) { return textView.getText().toString().trim(); }
}
