/*
 * Checks under Robolectric that the generated view bindings inflate their layouts and expose a
 * required view each. It also checks that bind reports a missing required view by its field name
 * in a NullPointerException.
 */
package com.app.micai.nightvision.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingInflatesItsLayout() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Each assertion inflates one layout and reads one view field, so a layout that no longer
        // matches its binding fails this test.
        assertNotNull(UserVipEquityListItemBinding.inflate(inflater).tvEquityName);
        assertNotNull(UserVipPayErrorDialogBinding.inflate(inflater).rvEquity);
        assertNotNull(UserVipPaySuccessDialogBinding.inflate(inflater).tvVipTime);
        assertNotNull(UserVipRechargeListItemBinding.inflate(inflater).tvVipDec);
        assertNotNull(VideoActivityBinding.inflate(inflater).videoPlayer);
        assertNotNull(ViewAgeItemBinding.inflate(inflater).tv);
        assertNotNull(ViewBaseActivityListBinding.inflate(inflater).mCommonTitle);
        assertNotNull(ViewBaseRecyclerviewBinding.inflate(inflater).rvRecyclerView);
        assertNotNull(ViewFragmentTitleBinding.inflate(inflater).tvTitle);
        assertNotNull(ViewLoadMoreBinding.inflate(inflater).tvPrompt);
    }

    @Test
    public void aMissingViewIsReportedByItsFieldName() {
        try {
            // An empty FrameLayout holds none of the layout's views, so bind must throw. The
            // message must name loadMoreLoadCompleteView exactly; a different missing view or
            // message text fails the assertion.
            ViewLoadMoreBinding.bind(new FrameLayout(RuntimeEnvironment.getApplication()));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: loadMoreLoadCompleteView", e.getMessage());
        }
    }
}
