/*
 * Final key type whose constructor accepts a region rectangle and a crop key.
 */
package region;

import android.graphics.Rect;

public final class RegionKey {

  public RegionKey(Rect regionRect, String cropKey) {
  }
}
