package com.normenix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.normenix.player.activities.LoginActivity;
import com.normenix.player.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: the app from its launcher, with no saved login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppStartTest {

    @Test
    public void withoutSavedLoginTheLauncherRoutesToTheLoginScreen() throws Exception {
        AppStart start = new AppStart();
        Activity last = start.run(5);
        start.print();
        start.savePng();

        assertEquals(SplashActivity.class, start.screens.get(0).getClass());
        assertTrue("ended on " + last, last instanceof LoginActivity);
        LoginActivity login = (LoginActivity) last;
        assertNotNull(login.findViewById(R.id.et_url));
        assertTrue(login.findViewById(R.id.et_username) instanceof EditText);
        assertTrue(login.findViewById(R.id.et_password) instanceof EditText);
    }
}
