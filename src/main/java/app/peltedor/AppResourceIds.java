package app.peltedor;

import com.dalnetix.axasagligim.tr.R;

/**
 * Dimension ids of the slider particle system, from the generated R.
 */
public final class AppResourceIds {
  /**
   * These are resource ids, not sizes; resolve them through Resources to get pixels.
   */
  public static final int slider_particle_system_particle_min_size =
      R.dimen.slider_particle_system_particle_min_size;

  public static final int slider_particle_system_particle_max_size =
      R.dimen.slider_particle_system_particle_max_size;

  public static final int slider_particle_system_anchor_offset =
      R.dimen.slider_particle_system_anchor_offset;

  /**
   * Holds constants only and is never instantiated.
   */
  private AppResourceIds() {
  }
}
