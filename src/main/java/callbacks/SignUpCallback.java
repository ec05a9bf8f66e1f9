package callbacks;

/**
 * Marker interface: implementers declare no members for it.
 */
public interface SignUpCallback {
}
