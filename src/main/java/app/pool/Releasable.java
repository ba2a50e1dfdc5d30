package app.pool;

/**
 * Checks that an object is not used after it was released (e.g. returned to a pool),
 * to be used in {@link FactoryPools.Poolable}s.
 */
public abstract class Releasable {
    private Releasable() {}

    /**
     * Throws {@link IllegalStateException} if the releasable has been released.
     */
    public abstract void throwIfReleased();

    /**
     * A Releasable implementation that keeps track of the current state.
     */
    public static class ReleaseGuard extends Releasable {
        public volatile boolean released;

        public ReleaseGuard() {}

        @Override
        public void throwIfReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }

}
