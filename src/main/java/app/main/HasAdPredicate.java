/*
 * Matches rows that carry an ad, meaning getAd returns non-null. A null row throws through the
 * parameter check, and the stateless INSTANCE is shared.
 */
package app.main;

import com.brinelio.rssreader.models.data.Row;

import kotlin.jvm.internal.Intrinsics;

import java.util.function.Predicate;

public final class HasAdPredicate<T> implements Predicate<Row> {
    @Override
    public final boolean test(Row row) {
        Intrinsics.checkNotNullParameter(row, "it");
        return row.getAd() != null;
    }

    static {
        HasAdPredicate hasAdPredicate = new HasAdPredicate();
        INSTANCE = hasAdPredicate;
    }

    public static final HasAdPredicate INSTANCE;
}
