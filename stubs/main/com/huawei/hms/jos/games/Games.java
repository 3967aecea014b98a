// Stand-in for HMS game services: players client and the buoy shown per activity.
package com.huawei.hms.jos.games;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Games {
    /** Activities whose buoy is shown. */
    public static final Set<Activity> BUOY = new HashSet<Activity>();

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient(activity);
    }

    public static boolean isBuoyShown(Activity activity) {
        return BUOY.contains(activity);
    }

    public static class BuoyClient {
        private final Activity activity;

        BuoyClient(Activity activity) {
            this.activity = activity;
        }

        /**
         * Only records the activity in the set; no floating window is drawn, unlike HMS.
         */
        public void showFloatWindow() {
            BUOY.add(activity);
        }

        public void hideFloatWindow() {
            BUOY.remove(activity);
        }
    }
}
