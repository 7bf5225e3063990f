/*
 * Checks that the list footer's convert shows only the view matching the current load-more status.
 */
package com.torlebex.qmres.listadapter;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.torlebex.qmres.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleLoadMoreViewTest {

    /** The list footer shows the one view of its status, whatever it showed before; the default none. */
    @Test
    public void eachStatusShowsItsOwnView() {
        SimpleLoadMoreView loadMore = new SimpleLoadMoreView();
        View footer = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(loadMore.getLayoutId(), null);
        BaseViewHolder holder = new BaseViewHolder(footer);
        // The views are in the order of the first three statuses, so view i belongs to
        // STATUS_LOADING + i; this holds only while those constants are consecutive.
        int[] views = {R.id.km_ui_load_more_loading, R.id.km_ui_load_more_fail, R.id.km_ui_load_more_end};
        // STATUS_DEFAULT comes last, right after END was shown, so it checks that all three views
        // are hidden again.
        int[] statuses = {LoadMoreView.STATUS_LOADING, LoadMoreView.STATUS_FAIL, LoadMoreView.STATUS_END, LoadMoreView.STATUS_DEFAULT};
        for (int status : statuses) {
            loadMore.setLoadMoreStatus(status);
            loadMore.convert(holder);
            for (int i = 0; i < views.length; i++) {
                // For STATUS_FAIL, only i = 1 matches if FAIL is LOADING + 1; STATUS_DEFAULT must
                // equal none of LOADING, LOADING + 1 or LOADING + 2, so every view is expected
                // GONE.
                boolean shown = status == LoadMoreView.STATUS_LOADING + i;
                assertEquals(shown ? View.VISIBLE : View.GONE, footer.findViewById(views[i]).getVisibility());
            }
        }
    }
}
