/*
 * Checks that Range widens through Update, that merging the empty window leaves a range alone, and
 * that Test treats both ends as inside.
 */
package zyx.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RangeTest {
  @Test
  public void WindowsWidenAndEmptyChangesNothing() {
    Range range = new Range(0.2, 0.4);
    // Merging {+inf, -inf} keeps the minimum at 0.2 and the maximum at 0.4.
    range.Update(new Range());
    assertArrayEquals(new double[] { 0.2, 0.4 }, range.window_, 0);
    Range empty = new Range();
    empty.Update(0.3);
    assertArrayEquals(new double[] { 0.3, 0.3 }, empty.window_, 0);
    // -0.1 lowers the low end; {0.5, 0.6} then raises the high end to 0.6.
    range.Update(-0.1);
    range.Update(new Range(0.5, 0.6));
    assertArrayEquals(new double[] { -0.1, 0.6 }, range.window_, 0);
  }

  @Test
  public void TestIncludesTheEnds() {
    Range range = new Range(-0.1, 0.6);
    assertEquals(0, range.Test(-0.1));
    assertEquals(0, range.Test(0.6));
    assertEquals(-1, range.Test(-0.2));
    assertEquals(1, range.Test(0.7));
  }
}
