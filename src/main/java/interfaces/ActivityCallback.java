package interfaces;

/**
 * Marker interface: implementers declare no members for it.
 */
public interface ActivityCallback {
}
