/*
 * Covers two small helpers: LifecycleUtils adding and removing a lifecycle observer, and
 * TernaryExpression choosing between two values by a flag.
 */
package com.weldanex.story;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmallCallsTest {

    @Test
    public void lifecycleUtilsAddsAndRemovesOnOwnersOnly() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<Lifecycle.Event> events = new ArrayList<>();
        LifecycleEventObserver observer = (owner, event) -> events.add(event);

        // The call with the application yields no events, while the already resumed activity
        // replays CREATE, START and RESUME to the late observer, giving exactly three.
        LifecycleUtils.INSTANCE.addObserver(RuntimeEnvironment.getApplication(), observer);
        LifecycleUtils.INSTANCE.addObserver(controller.get(), observer);
        assertEquals(Arrays.asList(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME), events);

        LifecycleUtils.INSTANCE.removeObserver(controller.get(), observer);
        // After removal the pause delivers nothing, so the count stays at three.
        controller.pause();
        assertEquals(3, events.size());
    }

    @Test
    public void ternaryPicksByFlag() {
        // or returns the constructor's value when the flag is true and its own argument otherwise.
        assertEquals("是", new TernaryExpression<>(true, "是").or("否"));
        assertEquals("否", new TernaryExpression<>(false, "是").or("否"));
    }
}
