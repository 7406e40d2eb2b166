/*
 * Robolectric tests of the VV channel behind SGGameProxy, run against a local BackendStub and the
 * VVSdk, whose fire(code, msg) lets a test inject SDK events. Callbacks append short strings such
 * as "init 0" to heard, and the stub's fields record requests and uploads or set what it answers.
 * Because the proxy, the channel classes and the SDK are singletons, setUp clears each one before
 * every test. Asynchronous steps are awaited by pumping the main looper while request threads run.
 */
package com.bririrex.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bririrex.game.model.SGMoney;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGRoleParam;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.stub.BackendStub;
import com.miaole.vvsdk.VVSdk;
import com.miaole.vvsdk.open.PayInfo;
import com.miaole.vvsdk.open.UserExtraData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SGGameProxyTest {
    private final List<String> heard = new ArrayList<>();
    private BackendStub backend;
    private Activity activity;
    private SGGameProxy proxy;
    private VVSdk sdk;

    @Before
    public void setUp() throws Exception {
        // Setting each static uniqueInstance to null makes the next instance() build fresh
        // objects, so no callback, role data or retry count leaks from one test into the next.
        for (Class<?> c : new Class<?>[]{SGGameProxy.class, SHENQIVVActivityStubImpl.class, SHENQIVVWrapper.class,
                SHENQIVVUserManagerImpl.class, SHENQIVVCharger.class, VVSdk.class}) {
            Field f = c.getDeclaredField("uniqueInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        backend = new BackendStub();
        SGVar.serverUrl = backend.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        proxy = SGGameProxy.instance();
        sdk = VVSdk.defaultSdk();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Up to 200 rounds, each advancing main-looper time by 100 ms and sleeping 10 ms for request
     * threads, give a condition about 20 s of looper time. It stops early once the condition is
     * true and fails the test otherwise.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits for a successful init, which arrives only after the splash closes.
     */
    private void start() throws InterruptedException {
        proxy.onCreate(activity);
        proxy.init(activity, r -> heard.add("init " + r.getCode()));
        await(() -> heard.contains("init 0"));
    }

    private void login() throws InterruptedException {
        proxy.login(activity, r -> heard.add("login " + r.getCode() + " " + r.getMsg()));
        await(() -> heard.stream().anyMatch(s -> s.startsWith("login")));
    }

    /**
     * Each field but the level is its key plus 1, for example zoneId becomes zoneId1; the level
     * may be null.
     */
    private void role(String level) {
        Bundle b = new Bundle();
        for (String key : new String[]{"zoneId", "zoneName", "roleId", "roleName"}) {
            b.putString(key, key + "1");
        }
        b.putString("roleLevel", level);
        proxy.submitExtendData(activity, b);
    }

    private long checks() {
        return backend.requests.stream().filter(s -> s.startsWith("/login/check")).count();
    }

    /**
     * Robolectric creates the application before the test body runs, so its start-up effects are
     * already visible here: debug logging is on and its onCreate line has been logged.
     */
    @Test
    public void appStartSwitchesDebugLogOn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SGApplication);
        assertTrue(SGLog.isDebug);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("SGApplication qihu onCreate")));
    }

    /**
     * Right after init the splash is showing and nothing has been heard; init 0 arrives once the
     * splash closes. An SDK event with code 2 then reaches the game as init -1. After onDestroy,
     * an event with code 1 must add nothing, leaving two entries.
     */
    @Test
    public void splashThenInitAndNoEventsAfterDestroy() throws Exception {
        proxy.onCreate(activity);
        proxy.init(activity, r -> heard.add("init " + r.getCode()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SplashLhhDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(heard.isEmpty());
        await(() -> heard.contains("init 0"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        sdk.fire(2, "failed");
        await(() -> heard.contains("init -1"));
        proxy.onDestroy(activity);
        sdk.fire(1, "again");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
    }

    /**
     * A code-1000 login is checked through /login/check. The game then hears the SDK's session
     * JSON, platform becomes vv, and one upload carries it.
     */
    @Test
    public void loginIsCheckedStoresPlatformAndUploads() throws Exception {
        start();
        login();
        assertTrue(heard.get(1).startsWith("login 1000 {"));
        assertTrue(heard.get(1).contains("\"sid\":\"vv-session-1\""));
        assertEquals("vv", proxy.platform);
        await(() -> backend.uploads.size() == 1);
        assertTrue(backend.uploads.get(0).contains("\"platform\":\"vv\""));

        // Once the stub's check answer names server s1, the game's login message is expected to be
        // just {"server":"s1"}.
        backend.server = "s1";
        heard.clear();
        login();
        assertEquals("login 1000 {\"server\":\"s1\"}", heard.get(0));

        heard.clear();
        // An SDK event with code 5 skips the check and arrives as -1 unknown.
        sdk.fire(5, "cancelled");
        await(() -> heard.contains("login -1 unknown"));
    }

    /**
     * With checks refused, the first refusal sets retryCount to 1, and no retry follows within 2.8
     * s of looper time. In the end three checks are made, the game hears -1 with the refusal's
     * message, and retryCount is back at 0.
     */
    @Test
    public void refusedLoginIsRetriedTwiceThenReported() throws Exception {
        start();
        backend.refuse = true;
        proxy.login(activity, r -> heard.add("login " + r.getCode() + " " + r.getMsg()));
        await(() -> proxy.retryCount == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        Thread.sleep(300);
        assertEquals(1, checks());
        await(() -> heard.size() == 2);
        assertEquals(3, checks());
        assertEquals("login -1 login check refused", heard.get(1));
        assertEquals(0, proxy.retryCount);
    }

    /**
     * The channel's logout result reaches the game as 0 through userListener.
     */
    @Test
    public void logoutReachesTheGame() throws Exception {
        start();
        login();
        proxy.logout(activity, r -> heard.add("logout " + r.getCode()));
        await(() -> heard.contains("logout 0"));
    }

    /**
     * Needs no init: the SDK's user centre opens as an alert, and both capability flags are true.
     */
    @Test
    public void userCenterOpensTheSdks() {
        proxy.userCenter(activity);
        assertEquals("VV user centre", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(proxy.isHasUserCenter());
        assertTrue(proxy.isSupportChangeAccount());
    }

    /**
     * Follows the SDK's UserExtraData. An upgrade before any role data sends nothing, and the
     * first submission is type 2. An upgrade is type 3 with the new level and the kept name, and
     * an empty level changes nothing. After roleCreate, one submission is type 1 before type 2
     * returns.
     */
    @Test
    public void roleDataBecomesRoleMapAndIsSubmitted() {
        proxy.roleUpgrade(activity, new SGRoleParam("5"));
        assertNull(sdk.roleData);
        role("4");
        assertEquals("roleId1", proxy.getRoleMap().get("roleId"));
        UserExtraData data = (UserExtraData) sdk.roleData.get("EXTRA_INFO");
        assertEquals(2, data.dataType);
        assertEquals("zoneName1", data.serverName);
        assertEquals("4", data.roleLevel);
        proxy.roleUpgrade(activity, new SGRoleParam("5"));
        data = (UserExtraData) sdk.roleData.get("EXTRA_INFO");
        assertEquals(3, data.dataType);
        assertEquals("5", data.roleLevel);
        assertEquals("roleName1", data.roleName);
        proxy.roleUpgrade(activity, new SGRoleParam(""));
        assertSame(data, sdk.roleData.get("EXTRA_INFO"));
        proxy.roleCreate(activity, null);
        role("1");
        assertEquals(1, ((UserExtraData) sdk.roleData.get("EXTRA_INFO")).dataType);
        role("1");
        assertEquals(2, ((UserExtraData) sdk.roleData.get("EXTRA_INFO")).dataType);
    }

    /**
     * A fixed pay without role data never reaches the SDK. With role level 4, six yuan arrives as
     * price 600 with level 4, the order id as extension and zoneId as server id; it is answered -1
     * while unpaid and 0 once sdk.paid is set. payUnFixed answers -990000 at once.
     */
    @Test
    public void fixedPaySendsFenAndReportsUnpaidUnlessPaid() throws Exception {
        start();
        SGPayParam param = new SGPayParam("o1", "i1", "gems", "60 gems", new SGMoney("6"), "http://notify",
                r -> heard.add("pay " + r.getCode()));
        proxy.payFixed(activity, param);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sdk.payParams);
        role("4");
        proxy.payFixed(activity, param);
        await(() -> heard.contains("pay -1"));
        PayInfo info = (PayInfo) sdk.payParams.get("PAY_INFO");
        assertEquals(600, info.price);
        assertEquals(4, info.roleLevel);
        assertEquals("o1", info.extension);
        assertEquals("zoneId1", info.serverId);
        sdk.paid = true;
        proxy.payFixed(activity, param);
        await(() -> heard.contains("pay 0"));
        proxy.payUnFixed(activity, param);
        assertTrue(heard.contains("pay -990000"));
    }

    /**
     * Exit first submits the role as type 4, then the game hears exit. A later SDK event with code
     * 16 adds nothing beyond init 0 and exit, and exit still completes with a null level.
     */
    @Test
    public void exitSubmitsRoleThenExits() throws Exception {
        start();
        role("7");
        proxy.exit(activity, () -> heard.add("exit"));
        assertEquals(4, ((UserExtraData) sdk.roleData.get("EXTRA_INFO")).dataType);
        await(() -> heard.contains("exit"));
        sdk.fire(16, "cancelled");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
        role(null);
        proxy.exit(activity, () -> heard.add("exit2"));
        await(() -> heard.contains("exit2"));
    }

    @Test
    public void noticeAndAdOpenTheirDialogs() throws Exception {
        backend.update = "{\"code\":0,\"at\":\"{\\\"type\\\":\\\"notice\\\",\\\"notice\\\":{\\\"title\\\":\\\"News\\\","
                + "\\\"content\\\":\\\"Hello\\\",\\\"btnMsg\\\":\\\"Go\\\",\\\"downloadUrl\\\":\\\"http://d/1\\\",\\\"type\\\":1,\\\"isClose\\\":false}}\"}";
        start();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hello", shadowOf(notice).getMessage());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://d/1", shadowOf(activity).getNextStartedActivity().getDataString());

        backend.files.put("ad.png", Files.readAllBytes(Paths.get("res/drawable/splash_portrait.png")));
        backend.update = "{\"code\":0,\"at\":\"{\\\"type\\\":\\\"ad\\\",\\\"ad\\\":{\\\"imageUrl\\\":\\\"" + backend.url()
                + "/files/ad.png\\\",\\\"downloadUrl\\\":[\\\"http://d/2\\\",\\\"http://d/3\\\"]}}\"}";
        heard.clear();
        start();
        await(() -> !(ShadowDialog.getLatestDialog() instanceof SplashLhhDialog));
        // The dialog's content view is the ad's frame: child 0 is the image and child 1 the
        // progress bar.
        ViewGroup frame = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) frame.getChildAt(0);
        await(() -> frame.getChildAt(1).getVisibility() == View.GONE);
        assertNotNull(image.getDrawable());
        assertTrue(new File(activity.getExternalFilesDir(null), "bririrex/ad.png").exists());
        image.performClick();
        assertEquals("http://d/2", shadowOf(activity).getNextStartedActivity().getDataString());
        // A missing file, with null views, is expected to leave nothing saved and the views
        // untouched.
        new ImageDownloadTask(proxy, activity, backend.url() + "/files/none.png", null, null).run();
        assertFalse(new File(activity.getExternalFilesDir(null), "bririrex/none.png").exists());
    }

    /**
     * 100000 bytes is 12 full 8192-byte buffers plus 1696, and the last byte is 7, so a dropped or
     * zeroed tail would fail the final comparison. The progress dialog must close, and an install
     * intent with the APK MIME type must point at the copy.
     */
    @Test
    public void updateIsDownloadedWholeAndInstalled() throws Exception {
        byte[] apk = new byte[100000];
        apk[99999] = 7;
        backend.files.put("game.apk", apk);
        backend.update = "{\"code\":0,\"update\":true,\"url\":\"" + backend.url() + "/files/game.apk\"}";
        start();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        await(() -> !progress.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));
    }
}
