/*
 * Tests the intro pager's three images and their indicators. Only the last page reacts to a tap,
 * which finishes the intro and opens MainActivity. The back key does not close the intro.
 */
package com.ixvino.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvino.car.activity.IntroActivity;
import com.ixvino.car.activity.MainActivity;

import org.junit.Test;

public class IntroTest extends AppTestBase {

    @Test
    public void pagesThroughThreeImagesAndTheLastTapOpensMain() {
        IntroActivity intro = launch(IntroActivity.class);
        ViewPager pager = (ViewPager) intro.findViewById(com.ralvavo.lib.R.id.viewPager);
        ViewGroup icons = (ViewGroup) intro.findViewById(com.ralvavo.lib.R.id.indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, icons.getChildCount());
        assertTrue(icons.getChildAt(0).isSelected());
        assertEquals(R.drawable.image_intro_0, image(page(pager, 0)));
        // The first page has no tap handler.
        assertNull(tapLeadsOn(pager));

        // Back does not finish the intro.
        AreaListTest.back(intro);
        assertFalse(intro.isFinishing());

        pager.setCurrentItem(1);
        assertTrue(icons.getChildAt(1).isSelected());
        assertFalse(icons.getChildAt(0).isSelected());
        pager.setCurrentItem(2);
        // Lets the pager lay out the last page before its children are searched.
        idleFor(100);
        View last = tapLeadsOn(pager);
        assertEquals(R.drawable.image_intro_2, image(last));
        last.performClick();
        assertTrue(intro.isFinishing());
        follow(intro, MainActivity.class);
    }

    private static View page(ViewPager pager, int position) {
        // Idles so the pager has created its pages, then returns the child at that index.
        idleFor(100);
        return pager.getChildAt(position);
    }

    /** The one page among the pager's current pages that reacts to a tap, or null. */
    private static View tapLeadsOn(ViewPager pager) {
        // Fails if more than one current page has a click listener.
        View found = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                assertNull(found);
                found = pager.getChildAt(i);
            }
        }
        return found;
    }

    private static int image(View page) {
        // The drawable's source resource id, compared with the expected intro image.
        return shadowOf(((ImageView) page).getDrawable()).getCreatedFromResId();
    }
}
