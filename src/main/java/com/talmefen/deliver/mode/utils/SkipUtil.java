/*
 * Starts activities from the given context and can pass two strings under DATA_ONE and DATA_TWO,
 * the keys WebContentActivity reads its title and URL from.
 */
package com.talmefen.deliver.mode.utils;

import android.content.Context;
import android.content.Intent;

public class SkipUtil {
    public static final String DATA_ONE = "data_one";
    public static final String DATA_TWO = "data_two";
    private final Context context;

    private SkipUtil(Context context) { this.context = context; }

    public static SkipUtil getInstance(Context context) { return new SkipUtil(context); }

    public void startNewActivity(Class<?> cls) { context.startActivity(new Intent(context, cls)); }

    public void startNewActivityWithTwoData(Class<?> cls, String one, String two) {
        context.startActivity(new Intent(context, cls).putExtra(DATA_ONE, one).putExtra(DATA_TWO, two));
    }
}
