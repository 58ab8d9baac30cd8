package app.ui.dock;

/**
 * Told when a dock group pops out into its own dialog and when it docks back.
 */
public interface DockListener {

    void onPopOut(DockPanel group);

    void onDockBack(DockPanel group);
}
