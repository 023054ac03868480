package com.pritarel.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import app.resources.ViewIds;

/** Paging of the records charts (RecordsChartPageView.paginateCharts). */
@RunWith(RobolectricTestRunner.class)
public class RecordsChartPageViewTest {

    @Test
    public void aChartTallerThanTheContainerGetsAPageOfItsOwn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordsChartPageView pageView = new RecordsChartPageView(activity);
        activity.setContentView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        LineChartView chart = new LineChartView(activity);
        // six scales of the default 78 px space: far taller than the 200 px page
        chart.setData(Arrays.asList(1f, 2f), Arrays.asList("a", "b"), Arrays.asList(0f, 1f, 2f, 3f, 4f, 5f), false);
        pageView.setData(Collections.singletonList(chart), Arrays.asList("a", "b"));

        ShadowLooper.idleMainLooper();

        ViewGroup container = pageView.findViewById(ViewIds.chartContainer);
        assertEquals(1, container.getChildCount());
        assertSame(chart, container.getChildAt(0));
    }

    @Test
    public void theFirstPageOffersNextButNoPrevious() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordsChartPageView pageView = new RecordsChartPageView(activity);
        activity.setContentView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        LineChartView first = new LineChartView(activity);
        LineChartView second = new LineChartView(activity);
        first.setData(Arrays.asList(1f, 2f), Arrays.asList("a", "b"), Arrays.asList(0f, 1f, 2f, 3f, 4f, 5f), false);
        second.setData(Arrays.asList(1f, 2f), Arrays.asList("a", "b"), Arrays.asList(0f, 1f, 2f, 3f, 4f, 5f), false);
        pageView.setData(Arrays.asList(first, second), Arrays.asList("a", "b"));

        ShadowLooper.idleMainLooper();

        assertTrue(pageView.findViewById(ViewIds.nextPage).isShown());
        assertFalse(pageView.findViewById(ViewIds.previousPage).isShown());
    }
}
