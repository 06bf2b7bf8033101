/*
 * Stand-in for Permissions4M (com.joker.api), which no registry serves. A request is handed on to
 * the platform's permission request (one at a time per activity, through the activity's
 * ActivityResultRegistry, so the answer comes back without the activity forwarding it), and the
 * answer goes to the activity's <Activity>$$PermissionsProxy: granted(activity, code) or
 * denied(activity, code). Members: get(activity).requestForce().requestPermission().requestCode()
 * .request() and the static requestPermission(object, permission, code) the proxy calls.
 */
package com.joker.api;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests for one activity wait in a queue so only the head is put to the platform at a time;
 * each ask registers a one-shot launcher under a fresh key, and its answer, after any forced
 * re-ask, removes the head, reports to the proxy found by class name, then asks the next one.
 */
public final class Permissions4M {

    /** Requests waiting for the platform, per activity; the head is the one being asked. */
    private static final Map<Activity, ArrayDeque<Request>> QUEUES = new WeakHashMap<>();
    private static final AtomicInteger KEYS = new AtomicInteger();

    private Permissions4M() {
    }

    public static Request get(Activity activity) {
        return new Request(activity);
    }

    public static void requestPermission(Object object, String permission, int requestCode) {
        get((Activity) object).requestPermission(permission).requestCode(requestCode).request();
    }

    public static final class Request {
        private final Activity activity;
        private boolean force;
        private String[] permissions = new String[0];
        private int requestCode;

        private Request(Activity activity) {
            this.activity = activity;
        }

        /** When the user says no but may still be asked, ask again. */
        public Request requestForce(boolean force) {
            this.force = force;
            return this;
        }

        public Request requestPermission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void request() {
            if (isGranted()) {
                proxy().granted(activity, requestCode);
                return;
            }
            ArrayDeque<Request> queue = QUEUES.get(activity);
            if (queue == null) {
                queue = new ArrayDeque<>();
                QUEUES.put(activity, queue);
            }
            queue.add(this);
            if (queue.size() == 1) {
                ask();
            }
        }

        private void ask() {
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "permissions4m#" + KEYS.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        launcher[0].unregister();
                        onAnswer();
                    });
            launcher[0].launch(permissions);
        }

        private void onAnswer() {
            if (!isGranted() && force && mayAskAgain()) {
                ask();
                return;
            }
            ArrayDeque<Request> queue = QUEUES.get(activity);
            queue.poll();
            if (isGranted()) {
                proxy().granted(activity, requestCode);
            } else {
                proxy().denied(activity, requestCode);
            }
            if (!queue.isEmpty()) {
                queue.peek().ask();
            }
        }

        private boolean isGranted() {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        private boolean mayAskAgain() {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return true;
                }
            }
            return false;
        }

        @SuppressWarnings("unchecked")
        private PermissionsProxy<Activity> proxy() {
            try {
                return (PermissionsProxy<Activity>) Class.forName(activity.getClass().getName() + "$$PermissionsProxy")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no PermissionsProxy for " + activity.getClass().getName(), e);
            }
        }
    }
}
