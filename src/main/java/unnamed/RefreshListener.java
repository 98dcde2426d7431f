package unnamed;

/**
 * Told when the pull-to-refresh header is released past its threshold.
 */
public interface RefreshListener {
    /**
     * Takes no arguments, so each view needs its own listener.
     */
    void onRefresh();
}
