/*
 * An empty final class with no fields, constructors or methods.
 */
package creative.photo.frames.music;

public final class Placeholder
{
}
