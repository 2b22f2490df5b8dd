package zyx;

import java.util.Arrays;
import java.util.List;

import zyx.utils.abstraction.AbstractBot;
import zyx.utils.abstraction.Element;
import zyx.utils.gun.RandomGun;
import zyx.utils.gun.VGSystem;
import zyx.utils.radar.RadarLock;

/**
 * The shortest robot that sets the library going: radar lock, true surfing, a virtual-gun system.
 */
public class ExampleBot extends AbstractBot {
  @Override
  protected List<Element> CreateElements() {
    VGSystem gun = new VGSystem();
    gun.AddGun(new RandomGun(1));
    return Arrays.asList(new RadarLock(), new ExampleSurfing(), gun);
  }
}
