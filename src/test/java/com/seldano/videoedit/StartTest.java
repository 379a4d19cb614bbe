/*
 * Boots the application under Robolectric and resolves the package's launcher intent, which must
 * land on ToolboxActivity. It then starts that activity and lays out its tool list, so there is
 * one row for each entry of the tool_names array. The screen title and each row's name are
 * printed.
 */
package com.seldano.videoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.videoedit.activity.ToolboxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app as the launcher does and prints the tools the start screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsToolboxListingEveryTool() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The application object Robolectric created must be the same instance that
        // App.getApplication hands out, so code that reaches it statically sees this one.
        assertTrue(App.getApplication() == app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first activity that answers the launch intent is the one the launcher would open.
        assertEquals(ToolboxActivity.class.getName(), found.get(0).activityInfo.name);

        // The class is loaded from the resolved name, so the launch follows the manifest's answer
        // and receives the launch intent.
        Activity activity = Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // A RecyclerView creates child views only after layout. The 10000 px height lets every
        // item be laid out at once, which the child-count check at the end relies on.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 10000);
        String[] names = app.getResources().getStringArray(R.array.tool_names);
        assertEquals(names.length, rv.getAdapter().getItemCount());
        System.out.println(((TextView) activity.findViewById(R.id.title)).getText());
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv);
            System.out.println((i + 1) + ". " + name.getText());
        }
        assertEquals(names.length, rv.getChildCount());
    }
}
