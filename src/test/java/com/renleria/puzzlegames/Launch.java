package com.renleria.puzzlegames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command (see README), not part of the plain test run: it does the host's part as a
 * phone does when the app's icon is tapped, and prints what the user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void tapTheIcon() throws ClassNotFoundException {
        // Robolectric has created the manifest's Application; a phone also creates its providers.
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("On screen: " + activity.getClass().getName());
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Shown over it: " + (ad != null && ad.isShowing() ? shadowOf(ad).getMessage() : "nothing"));
    }
}
