package core;

/**
 * Marker interface: implementers declare no members for it.
 */
public interface AppComponent {
}
