package app.peltedor.sdk;

import com.dalnetix.axasagligim.tr.R;

/**
 * String ids of the iVOD views, from the generated R.
 */
public final class StringIds {
  /** Format string of the accumulated seek step, one int argument. */
  public static final int st_ivod_seconds = R.string.st_ivod_seconds;

  /**
   * Holds constants only and is never instantiated. Resolve an id with getString and the int
   * argument.
   */
  private StringIds() {
  }
}
