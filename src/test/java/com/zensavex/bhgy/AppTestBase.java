package com.zensavex.bhgy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.LoginResponse;
import com.zensavex.bhgy.base.ActivityCollector;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.db.model.ToDayChatUserListBean;
import com.zensavex.bhgy.im.IMManager;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import standin.backend.BackendServer;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the app (created from the manifest by Robolectric) against a fresh backend
 * stand-in per test, and the waits that let its network calls (RxJava io threads) come back to the
 * main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;
    protected Store store;
    /** The app's io threads for this test: drained before its backend stops. */
    private ExecutorService io;

    @Before
    public void startBackend() {
        // IM connection, activity register, prices and the event bus outlive a test: start each test clean
        IMManager.getInstance().logout();
        ActivityCollector.activities.clear();
        App.unlockPriceBean = null;
        Events.UpdateMessageNumEvent.imMessageNum = Events.UpdateMessageNumEvent.systemMessageNum = 0;
        App.toDayChatUserList = new ToDayChatUserListBean();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        io = Executors.newCachedThreadPool();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        // a call a finished screen starts after its test has ended is refused, not reported
        RxJavaPlugins.setErrorHandler(error -> { });
        server = BackendServer.start();
        store = server.store();
    }

    @After
    public void stopBackend() {
        // screens of this test stop taking answers (and EventBus posts) meant for the next one
        ActivityCollector.finishAll();
        // calls in flight end against this test's backend, not the next test's
        io.shutdown();
        try {
            io.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        server.stop();
    }

    /** Runs the main looper until condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets calls in flight finish: runs the main looper for a short while. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Logs the user in through the app's own API and stores the login as LoginActivity would. */
    protected LoginResponse loginAs(Store.User user, String password) {
        LoginResponse login = ApiFactory.getApiService().login(user.mobile, password).blockingFirst().getData();
        User.get().storeLoginInfo(login);
        return login;
    }

    /** A member with a completed profile, logged in. */
    protected Store.User loggedIn(String mobile, String sex) {
        Store.User user = store.createUser(mobile, "secret12", sex, "用户" + mobile.substring(7));
        loginAs(user, "secret12");
        return user;
    }

    /** Coins for a member, as a paid recharge gives them: only test code pays. */
    protected void addCurrency(Store.User user, int coins) {
        synchronized (store) {
            user.currency += coins;
        }
    }

    /** A membership for days from now, as a paid order gives it: only test code pays. */
    protected void setVip(Store.User user, int days) {
        synchronized (store) {
            user.vipUntil = System.currentTimeMillis() + days * 24L * 3600 * 1000;
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next screen the app started (after the ones it opens in other programs), started here. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    /** The next intent the app started for one of its own screens, or null. */
    protected static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The showing dialog that holds the view id (a loading dialog may have opened after it). */
    protected static Dialog dialogWith(int id) {
        return shownDialog(Dialog.class, dialog -> dialog.findViewById(id) != null);
    }

    /** Waits for the newest showing dialog of the type. */
    protected static <T extends Dialog> T shownDialog(Class<T> type) {
        return shownDialog(type, dialog -> true);
    }

    private static <T extends Dialog> T shownDialog(Class<T> type, Predicate<Dialog> match) {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found.isEmpty(); i--) {
                Dialog dialog = shown.get(i);
                if (type.isInstance(dialog) && dialog.isShowing() && match.test(dialog)) {
                    found.add(type.cast(dialog));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type under root that passes the test, depth first; null when none. */
    protected static <V extends View> V find(View root, Class<V> type, Predicate<V> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static <V extends View> V find(View root, Class<V> type) {
        return find(root, type, v -> true);
    }

    /** The first text view under root showing text; null when none. */
    protected static TextView findText(View root, String text) {
        return find(root, TextView.class, v -> text.equals(v.getText().toString()));
    }

    protected static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** The text of the text view id in parent (an activity, a dialog or a view); "" while it has none. */
    protected static String text(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id)
                : parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }
}
