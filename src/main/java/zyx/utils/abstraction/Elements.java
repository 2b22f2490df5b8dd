/*
 * Hands the robot to each element in iteration order, starting its round.
 */
package zyx.utils.abstraction;

public class Elements {
  public static void Init(Iterable<? extends Element> elements, AbstractBot robot) {
    for (Element element : elements) {
      element.Init(robot);
    }
  }
}
