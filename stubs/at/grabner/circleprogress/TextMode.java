// Small replacement for Circle-Progress-View (at.grabner.circleprogress), written from the app's calls.
package at.grabner.circleprogress;

/** What the centre of a {@link CircleProgressView} shows. */
public enum TextMode {
    /** The text given with setText. */
    TEXT,
    /** The value as a percentage of the maximum. */
    PERCENT
}
