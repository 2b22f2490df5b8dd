/*
 * Draws into a black 100x100 image to check filled dots, hollow rings, and that Clear drops every
 * shape.
 */
package zyx.utils.debug;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

import zyx.utils.geometry.Circle;
import zyx.utils.geometry.Point;

public class PainterTest {
  private BufferedImage Paint() {
    BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    Painter.Paint(image.createGraphics());
    return image;
  }

  @Test
  public void DrawsOneTicksShapesThenForgetsThem() {
    Painter.Add(new Point(20, 20), 3, Color.YELLOW);
    Painter.Add(new Circle(new Point(50, 50), 30), Color.RED);
    BufferedImage image = Paint();
    assertEquals(Color.YELLOW.getRGB(), image.getRGB(20, 20));
    // The ring about (50, 50) with radius 30 passes through (80, 50) on its outline.
    assertEquals(Color.RED.getRGB(), image.getRGB(80, 50));
    // Inside the ring nothing is drawn
    assertEquals(Color.BLACK.getRGB(), image.getRGB(50, 50));
    Painter.Clear();
    // After Clear, Paint draws nothing, so the dot's pixel stays black.
    assertEquals(Color.BLACK.getRGB(), Paint().getRGB(20, 20));
  }
}
