/*
 * A callback that CustomDialog hands its inflated body view to.
 */
package dialogs;

/**
 * Binds the views of a CustomDialog's body once it is inflated.
 */
public interface ViewInitializer<T> {
    void initialize(T view);
}
