/*
 * Declares an empty package-private class with no fields or methods.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class Placeholder {}
