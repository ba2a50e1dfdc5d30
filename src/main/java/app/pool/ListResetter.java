/*
 * Pool resetter that empties a returned List so the next borrower gets no leftover elements.
 * Objects that are not Lists fail the cast.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.List;

public class ListResetter implements FactoryPools.Resetter {

    @Override
    public void reset(@NonNull Object object) {
        List list = (List) object;
        list.clear();
    }
}
