/*
 * Stand-in for the sibling module's router (com.general.router), which is nowhere to be had: the
 * entry point of Router.with(context).uri("mango://host?k=v").go().
 */
package com.general.router;

import android.content.Context;

public final class Router {

    private Router() {
    }

    public static RouteBuilder with(Context context) {
        return new RouteBuilder(context);
    }
}
