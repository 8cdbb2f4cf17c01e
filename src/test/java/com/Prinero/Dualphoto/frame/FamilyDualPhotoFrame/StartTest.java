/*
 * Walks the app's first steps: the start screen's two buttons, then a tap in the frame grid that
 * opens the maker. The test feeds the intent recorded from that tap into a new maker activity to
 * check that the maker shows the chosen frame.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity.Fam_CreationActivity;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity.Fam_ImageMakerActivity;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity.Fam_ImageThemeActivity;
import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Activity.Fam_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startButtonsOpenFrameListAndAlbum() {
        Fam_StartActivity start = Robolectric.buildActivity(Fam_StartActivity.class).setup().get();
        // The start screen's pager is expected to hold ten pages.
        assertEquals(10, ((ViewPager) start.findViewById(R.id.viewPager)).getAdapter().getCount());
        ShadowActivity shadow = shadowOf(start);
        start.findViewById(R.id.btnStart).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // album button's intent.
        assertEquals(Fam_ImageThemeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btnAlbum).performClick();
        assertEquals(Fam_CreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void frameTapOpensMakerWithThatFrame() {
        Fam_ImageThemeActivity themes = Robolectric.buildActivity(Fam_ImageThemeActivity.class).setup().get();
        RecyclerView grid = themes.findViewById(R.id.recyclerView);
        assertEquals(10, grid.getAdapter().getItemCount());
        // Position 3 has a view holder only because setup() laid out the grid; otherwise this
        // lookup returns null.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageView).performClick();
        Intent next = shadowOf(themes).getNextStartedActivity();
        assertEquals(Fam_ImageMakerActivity.class.getName(), next.getComponent().getClassName());

        // Built with the recorded intent, so the maker receives whatever extras the tap put in it.
        Fam_ImageMakerActivity maker = Robolectric.buildActivity(Fam_ImageMakerActivity.class, next).setup().get();
        ImageView frame = maker.findViewById(R.id.imageView);
        // Zero-based position 3 is the fourth frame, fam_frame4, so frame resources are numbered
        // from one.
        assertEquals(R.drawable.fam_frame4, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }
}
