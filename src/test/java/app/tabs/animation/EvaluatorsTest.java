/*
 * Checks that the rect and int-array evaluators move each value to start + fraction * (end -
 * start), truncated toward zero.
 */
package app.tabs.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvaluatorsTest {
    @Test
    public void rectAndIntArrayMoveEachValueByTheFractionTruncated() {
        Rect r = RectEvaluator.instance.evaluate(0.5f, new Rect(0, 0, 10, 10), new Rect(5, 4, 20, 30));
        // At 0.5, left 0+2.5 gives 2, top 0+2 gives 2, right 10+5 gives 15 and bottom 10+10 gives
        // 20; in the array, 1+1.5 gives 2 and 0+10 gives 10.
        assertEquals(new Rect(2, 2, 15, 20), r);
        assertArrayEquals(new int[] {2, 10}, IntArrayEvaluator.instance.evaluate(0.5f, new int[] {1, 0}, new int[] {4, 20}));
    }
}
