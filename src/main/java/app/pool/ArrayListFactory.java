/*
 * Pool factory that supplies a new empty ArrayList whenever the pool needs another instance.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ArrayListFactory implements FactoryPools.Factory {

    @NonNull
    @Override
    public Object create() {
        return new ArrayList<>();
    }
}
