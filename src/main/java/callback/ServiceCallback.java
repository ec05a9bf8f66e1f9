package callback;

/**
 * Marker interface: implementers declare no members for it.
 */
public interface ServiceCallback {
}
