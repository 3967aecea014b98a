/*
 * Checks that ApplicationSupport's singleton reports the very Application object Robolectric
 * created while a host fixture is open.
 */
package com.lorvetor.sdk.plugin;

import static org.junit.Assert.assertSame;

import com.lorvetor.sdk.HostFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationSupportTest {

    @Test
    public void findsTheRunningApplication() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            assertSame(RuntimeEnvironment.getApplication(), ApplicationSupport.getInstance().getApplication());
        }
    }
}
