/*
 * Stand-in for the sibling module's RouteBuilder (com.general.router), which is nowhere to be had.
 * go() starts the screen of this app whose manifest intent filter matches the uri (resolved
 * through the PackageManager with an ACTION_VIEW intent), with each query parameter as an extra:
 * an int-valued one as an int, "true"/"false" as a boolean, anything else as a String.
 */
package com.general.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

public class RouteBuilder {

    private final Context context;
    private Uri uri;

    RouteBuilder(Context context) {
        this.context = context;
    }

    public RouteBuilder uri(String uri) {
        this.uri = uri == null ? null : Uri.parse(uri);
        return this;
    }

    /** @return whether a screen was started */
    public boolean go() {
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        ResolveInfo target = context.getPackageManager().resolveActivity(intent, 0);
        if (target == null || target.activityInfo == null) {
            Log.w("Router", "no screen for " + uri);
            return false;
        }
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                putExtra(intent, key, uri.getQueryParameter(key));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static void putExtra(Intent intent, String key, String value) {
        if ("true".equals(value) || "false".equals(value)) {
            intent.putExtra(key, Boolean.parseBoolean(value));
            return;
        }
        try {
            intent.putExtra(key, Integer.parseInt(value));
        } catch (NumberFormatException notInt) {
            intent.putExtra(key, value);
        }
    }
}
