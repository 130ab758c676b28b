package app.adapter;

/**
 * An adapter whose items a drag can reorder; driven by {@link app.core.ItemClearCallback}.
 */
public interface ItemAdapter {
    /**
     * Both are adapter positions: the dragged row's and the row it was dragged over.
     */
    void onItemMove(int fromPosition, int toPosition);
}
