/*
 * Drives the home screen, the more-apps feed and analytics logging under Robolectric with native
 * graphics, so bitmap pixels can be read back. Tests that need the feed start a local HttpServer
 * on localhost:8765; it answers every path with the matching file under stubs/more_apps and counts
 * the requests it receives. Screens.reset runs before each test because the feed fills the static
 * Util.allAppsModels, and the saved screen later reads that list. goOffline clears the active
 * network so that Util.isInternetAvailable reports false.
 */
package com.vc.studio.photocollagemaker.photo.collage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.sun.net.httpserver.HttpServer;
import com.vc.studio.photocollagemaker.photo.collage.Custom.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Stays null unless serveFeed ran, which is why tearDown checks it.
     */
    private HttpServer feed;
    /**
     * Shared with the server's handler thread, hence atomic; the offline case asserts it stays at
     * zero.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() {
        Screens.reset();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once without waiting for open exchanges, so port 8765 is free for
        // the next test that serves.
        if (feed != null) feed.stop(0);
    }

    /** Serves stubs/more_apps where the string resource more_apps_url points. */
    private void serveFeed() throws Exception {
        // A backlog of 0 lets the system choose the queue length; the port is fixed, so create
        // throws if something already holds it.
        feed = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        feed.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The request path is joined under the working directory, e.g. a request for
            // /apps.json reads stubs/more_apps/apps.json.
            byte[] body = Files.readAllBytes(Paths.get("stubs/more_apps", exchange.getRequestURI().getPath()));
            // With an empty file this passes 0, which HttpServer treats as chunked rather than as
            // an empty body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        feed.start();
    }

    private static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes Util.isInternetAvailable return false in the offline
        // checks.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void theLauncherIsTheHomeScreenWhoseStartOpensThePicker() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the launcher intent through the package manager proves the manifest, not the
        // code, makes MainActivity the entry point.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_start).performClick();
        // getNextStartedActivity only reports the recorded intent; SelectLayoutActivity is never
        // actually created.
        assertEquals(SelectLayoutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServedFeedFillsTheMoreAppsListOfTheSavedScreen() throws Exception {
        serveFeed();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The feed is fetched off the main thread, so this polls for up to about 5 s; the served
        // file is expected to hold two apps.
        Screens.await(() -> Util.allAppsModels.size() == 2);
        assertEquals("Photo Stickers", Util.allAppsModels.get(1).getName());

        // Writes a 10×10 black PNG into the cache dir and hands its path to SaveActivity in the
        // "path" extra.
        Intent saved = new Intent().putExtra("path", Screens.picture(RuntimeEnvironment.getApplication().getCacheDir(), 10, 10, Color.BLACK).getPath());
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, saved).setup().get();
        // Lets the RecyclerView lay out its rows so findViewByPosition can return row 0.
        Screens.idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView_frame);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Collage Frames", ((TextView) row.findViewById(R.id.txt_app_name)).getText().toString());
        ImageView icon = row.findViewById(R.id.img_app);
        // The icon arrives asynchronously, so the test waits for a drawable before reading pixels.
        Screens.await(() -> icon.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // The centre of the icon must be the teal #00897b, while the corner at (0,0) must be fully
        // transparent.
        assertEquals(Color.parseColor("#00897b"), bitmap.getPixel(32, 32));
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));

        // Clicking the row must open the app's link from the feed in a VIEW intent.
        row.findViewById(R.id.lay_main).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/apps/collage-frames", open.getDataString());
    }

    @Test
    public void withTheFeedUnreachableOrOfflineTheHomeScreenStartsAndTheListStaysEmpty() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing listens on the port yet, so this gives the background fetch time to fail before
        // the looper runs its results.
        Thread.sleep(500);
        Screens.idle();
        assertFalse(activity.isFinishing());
        assertTrue(Util.allAppsModels.isEmpty());

        serveFeed();
        goOffline();
        assertFalse(Util.isInternetAvailable(activity));
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(500);
        Screens.idle();
        // Zero requests shows that, once offline, the home screen skips the fetch entirely instead
        // of trying and failing.
        assertEquals(0, requests.get());
        assertTrue(Util.allAppsModels.isEmpty());
    }

    @Test
    public void analyticsEventsAreLoggedOnlineAndNotOffline() {
        // Debug mode plus APP_EVENTS logging makes the Facebook SDK write a "Created app event"
        // line for each event, which ShadowLog captures.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        SelectLayoutActivity online = Robolectric.buildActivity(SelectLayoutActivity.class).setup().get();
        assertTrue(Util.isInternetAvailable(online));
        online.findViewById(R.id.ivBack).performClick();
        assertTrue(logged("CLICK_BACK_PRESS_SELECTLAYOUTACTIVITY"));

        // Clearing the log first means the offline check cannot match the event logged while
        // online.
        ShadowLog.clear();
        goOffline();
        Robolectric.buildActivity(SelectLayoutActivity.class).setup().get().findViewById(R.id.ivBack).performClick();
        assertFalse(logged("CLICK_BACK_PRESS_SELECTLAYOUTACTIVITY"));
    }

    private static boolean logged(String action) {
        // An event counts as logged only when one line holds both the SDK's marker and the event
        // name.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Created app event") && log.msg.contains(action));
    }
}
