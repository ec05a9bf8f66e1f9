package contract;

/**
 * Marker interface: implementers declare no members for it.
 */
public interface ActivityContract {
}
