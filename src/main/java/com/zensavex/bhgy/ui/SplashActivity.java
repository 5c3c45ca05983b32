package com.zensavex.bhgy.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zensavex.bhgy.User;
import com.zensavex.bhgy.ui.login.LoginIndexActivity;

/**
 * Launcher. Goes to the login entry when no login is stored, otherwise to MainActivity, and
 * finishes so back does not return here.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (User.get().getStoreLoginInfo() == null) {
            startActivity(new Intent(this, LoginIndexActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
