package com.zenleza.mockup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.appcompat.app.AppCompatActivity;

import com.zenleza.mockup.signin.welcome.WelcomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.bank.BankServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The manifest's launcher activity starts under the app's Application and resumes on the first screen, the welcome
     * screen, opened through the app's navigation; the start schedules the update check.
     */
    @Test
    public void launcherActivityResumes() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);

        // As the start command runs it: the device's Android id, the bank's server stand-in on loopback, the app's setting pointing at it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, SignedInApp.ANDROID_ID);
        BankServer server = BankServer.start();
        Activity activity;
        try {
            activity = Robolectric.buildActivity(launcher).setup().get();
        } finally {
            server.stop();
        }

        assertTrue(RuntimeEnvironment.getApplication() instanceof MockupApplication);
        assertTrue(((AppCompatActivity) activity).getLifecycle().getCurrentState()
                .isAtLeast(Lifecycle.State.RESUMED));
        List<Fragment> shown = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof WelcomeFragment);
        assertTrue(shown.get(0).isResumed());
        JobScheduler jobs = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(GooglePlayUpdateService.class.getName(),
                jobs.getAllPendingJobs().get(0).getService().getClassName());
    }
}
