/*
 * A singleton that looks up app string resources by their resource name instead of by their
 * generated id.
 */
package com.nordevik.tools;

import android.content.Context;

public class HYGameRes {
    private static final HYGameRes INSTANCE = new HYGameRes();

    public static HYGameRes instance() {
        return INSTANCE;
    }

    public String getString(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException rather than returning null.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
