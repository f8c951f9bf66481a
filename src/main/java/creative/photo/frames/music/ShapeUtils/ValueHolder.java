/*
 * Mutable holder for a single int, set in the constructor and changed through setValue.
 */
package creative.photo.frames.music.ShapeUtils;

public class ValueHolder {
    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public ValueHolder(int val) {
        value = val;
    }
}
