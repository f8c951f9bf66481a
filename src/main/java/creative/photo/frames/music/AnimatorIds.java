/*
 * Holds the resource id for the app bar's state list animator.
 */
package creative.photo.frames.music;

public final class AnimatorIds {
  public static final int design_appbar_state_list_animator = 0x7f020000;
}
