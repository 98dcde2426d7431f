package unnamed;

/**
 * Told when the waterfall's scroll view reaches its bottom.
 */
public interface BottomListener {
    /**
     * Can be called again on each scroll change while the bottom stays in view.
     */
    void onBottom();
}
