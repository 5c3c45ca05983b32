/*
 * Robolectric tests walk the app's start-up paths through the AppTestBase helpers: the launcher
 * entry declared in the manifest, the splash screen's routing on whether a login is stored, the
 * login index's two buttons, and how LoginActivity handles a late answer, a failed call and a
 * login whose token was changed. Each test first seeds the shared store or the stored login. It
 * then launches one screen and follows the intents that screen starts with next or nextStarted.
 */
package com.zensavex.bhgy;

import android.content.Intent;
import android.widget.EditText;

import com.zensavex.bhgy.api.response.LoginResponse;

import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.SplashActivity;
import com.zensavex.bhgy.ui.login.LoginActivity;
import com.zensavex.bhgy.ui.login.LoginIndexActivity;
import com.zensavex.bhgy.ui.register.RegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app starts from its manifest, the launcher routes, the login index opens its screens. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherWithoutStoredLoginOpensLoginIndexWhoseButtonsOpenLoginAndRegister() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package manager resolves the launch intent from the manifest, so this checks that
        // the splash screen is the declared entry point.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        launch(SplashActivity.class, launch);
        LoginIndexActivity index = next(LoginIndexActivity.class);

        // Register is opened first and login second, and the finishing check comes only after the
        // second click.
        click(index, R.id.registerButton);
        next(RegisterActivity.class);
        click(index, R.id.loginButton);
        next(LoginActivity.class);
        assertTrue(index.isFinishing());
    }

    @Test
    public void launcherWithStoredLoginOpensMain() {
        // Putting a login in storage before the splash screen runs is what makes it route to
        // MainActivity instead of the login index.
        loggedIn("13800000001", "1");
        launch(SplashActivity.class);
        next(MainActivity.class);
    }

    @Test
    public void anAnswerForAClosedScreenIsDropped() {
        store.createUser("13800000003", "secret12", "1", "a");
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.account)).setText("13800000003");
        ((EditText) login.findViewById(R.id.password)).setText("secret12");
        // performClick is used rather than the click helper, and the screen is finished before
        // settle lets the pending answer arrive. Afterwards no login may be stored and no screen
        // may be started.
        login.findViewById(R.id.loginButton).performClick();
        login.finish();
        settle();
        assertNull(User.get().getStoreLoginInfo());
        assertNull(nextStarted());
    }

    @Test
    public void aFailedCallIsToastedAndHidesTheLoadingDialog() {
        store.createUser("13800000004", "secret12", "1", "a");
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.account)).setText("13800000004");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        click(login, R.id.loginButton);
        // The loading dialog appears as soon as the click is made. The toast marks the arrival of
        // the failed answer, and by then the dialog must be hidden.
        assertNotNull(ShadowDialog.getLatestDialog());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(User.get().getStoreLoginInfo());
    }

    @Test
    public void anExpiredLoginIsSignedOutToTheLoginScreen() {
        loggedIn("13800000005", "1");
        LoginResponse stale = User.get().getStoreLoginInfo();
        // The stored login keeps its id but carries a changed token, so MainActivity starts with a
        // login that the backend side must refuse.
        stale.setToken("expired");
        User.get().storeLoginInfo(stale);
        launch(MainActivity.class);
        waitFor(() -> User.get().getStoreLoginInfo() == null);
        Intent intent;
        // Other screens may be started before the login screen, so started intents are drained
        // until one names LoginActivity. A null means the queue ran out without one.
        do {
            intent = nextStarted();
        } while (intent != null && !LoginActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(intent);
    }
}
