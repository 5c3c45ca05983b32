package com.zensavex.bhgy;

import android.content.Intent;

import com.zensavex.bhgy.presenter.DefaultPresenterFactory;
import com.zensavex.bhgy.presenter.impl.LoginPresenter;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.SplashActivity;
import com.zensavex.bhgy.ui.login.LoginActivity;
import com.zensavex.bhgy.ui.login.LoginIndexActivity;
import com.zensavex.bhgy.ui.register.RegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs A1-A3: the app starts from its manifest, the launcher routes, the login index opens its screens. */
public class StartTest extends AppTestBase {

    @Test
    public void appIsCreatedFromTheManifestAndRunsItsSetup() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(App.getInstance().getUser_2());
        assertNotNull(App.getInstance().getCache());
        assertEquals("", App.channelId);
    }

    @Test
    public void launcherWithoutStoredLoginOpensLoginIndexWhoseButtonsOpenLoginAndRegister() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        launch(SplashActivity.class, launch);
        LoginIndexActivity index = next(LoginIndexActivity.class);

        click(index, R.id.registerButton);
        next(RegisterActivity.class);
        click(index, R.id.loginButton);
        next(LoginActivity.class);
        assertTrue(index.isFinishing());
    }

    @Test
    public void launcherWithStoredLoginOpensMain() {
        loggedIn("13800000001", "1");
        launch(SplashActivity.class);
        next(MainActivity.class);
    }

    @Test
    public void userStorageSurvivesAReadBackAndLogoutClearsIt() {
        loggedIn("13800000002", "0");
        User.get().setAppPwd("0123");
        User fresh = new User();
        assertEquals("13800000002", fresh.getStoreLoginInfo().getMobile());
        assertEquals("0123", fresh.getAppPwd());
        fresh.loginOut();
        assertNull(new User().getStoreLoginInfo());
        assertEquals("", new User().getAppPwd());
    }

    @Test
    public void presenterFactoryBuildsThePresenterNamedByTheScreen() {
        LoginIndexActivity index = launch(LoginIndexActivity.class);
        assertTrue(new DefaultPresenterFactory().create(index) instanceof LoginPresenter);
    }
}
