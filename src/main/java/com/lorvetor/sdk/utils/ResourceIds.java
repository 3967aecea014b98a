package com.lorvetor.sdk.utils;

/**
 * Ids fixed in res/values/public.xml, next to the numbers of com.lorvetor.sdk.plugin.R.
 */
public final class ResourceIds {
    public static final class StringIds {
        public static final int permission_denied_tip = 2131296258;
    }
}
