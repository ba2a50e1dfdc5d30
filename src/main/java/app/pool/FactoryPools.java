package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class FactoryPools {
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override public void reset(@NonNull Object object) {}
    };

    @SuppressWarnings({"unchecked", "rawtypes"})
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> newPool(int size, @NonNull Factory<T> factory) {
        return new PoolWrapper<>(new Pools.SynchronizedPool<T>(size), factory, (Resetter<T>) (Resetter) noOpResetter);
    }

    public static final class PoolWrapper<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public PoolWrapper(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                    @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Releasable.ReleaseGuard) ((Poolable) result).getReleasable()).released = false;
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Releasable.ReleaseGuard) ((Poolable) instance).getReleasable()).released = true;
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    private static final String TAG = "FactoryPools";

    /**
     * Allows implementing classes to reset objects before they're returned to the pool.
     */
    public interface Resetter<T> {
        /**
         * Reset the internal state of an object before returning it to the pool.
         */
        void reset(@NonNull T object);
    }

    /**
     * Allows implementing this interface to instantiate objects when there are no objects to get
     * from the pool.
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * A poolable Object, allowing us to check whether it's been released.
     */
    public interface Poolable {
        @NonNull Releasable getReleasable();
    }
}
