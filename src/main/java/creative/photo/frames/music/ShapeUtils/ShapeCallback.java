/*
 * Callback interface with a single no-argument method that signals a shape event.
 */
package creative.photo.frames.music.ShapeUtils;

public interface ShapeCallback {

    void onShapeEvent();
}
