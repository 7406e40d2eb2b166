/*
 * Runnable demo of the whole game-side flow under Robolectric against a local backend stub. It
 * points SGVar.serverUrl at the stub and drives the proxy through create, init, login, role data,
 * a six-yuan fixed payment and exit, printing every callback. Each asynchronous step is followed
 * by settle(), so splash timers and background HTTP threads can finish before the next call.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.model.SGMoney;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGVar;
import com.bririrex.sdk.stub.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The game's part: start, init, login, role data, a fixed-price pay and exit, printing each result. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Forty rounds of 100 ms of main-looper time, 4 s in all, outlast the splash's two-second
     * delay; the 10 ms real sleep in each round lets request threads run in between.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void run() throws Exception {
        BackendStub backend = new BackendStub();
        // Set before any proxy call, because each backend request builds its URL from this field
        // when it is made.
        SGVar.serverUrl = backend.url();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SGGameProxy proxy = SGGameProxy.instance();
        proxy.onCreate(activity);
        proxy.init(activity, r -> System.out.println("init: " + r.getCode() + " " + r.getMsg()));
        settle();
        proxy.login(activity, r -> System.out.println("login (checked by the backend): " + r.getCode() + " " + r.getMsg()));
        settle();
        Bundle role = new Bundle();
        role.putString("zoneId", "1");
        role.putString("zoneName", "Zone 1");
        role.putString("roleId", "r1");
        role.putString("roleName", "Hero");
        role.putString("roleLevel", "10");
        proxy.submitExtendData(activity, role);
        System.out.println("role map: " + proxy.getRoleMap());
        proxy.payFixed(activity, new SGPayParam("order-1", "gems60", "60 gems", "60 gems", new SGMoney("6"),
                backend.url() + "/notify", r -> System.out.println("pay 6 yuan: " + r.getCode() + " " + r.getMsg())));
        settle();
        proxy.exit(activity, () -> System.out.println("exit: the game may close"));
        settle();
        backend.stop();
    }
}
