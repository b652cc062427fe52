package com.dalnetix.fit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiStandInServer;

/**
 * A test class on the Robolectric host: the stand-ins run for the whole class, the providers and
 * a retail phone's build facts start anew for each test. A subclass's own set-up goes in an
 * {@code @Before} of another name, which runs after this one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHostTest {

    protected static ApiStandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.start();
    }

    @AfterClass
    public static void stopServer() {
        AppHost.stop(server);
    }

    @Before
    public void phone() {
        AppHost.startProviders();
        // Robolectric resets the build facts between tests, so they are set again before each
        // launch.
        AppHost.realPhone();
    }
}
