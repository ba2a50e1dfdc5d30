/*
 * Matches rows that carry news, meaning getNews returns non-null. A null row throws through the
 * parameter check, and the stateless INSTANCE is shared.
 */
package app.main;

import com.brinelio.rssreader.models.data.Row;

import kotlin.jvm.internal.Intrinsics;

import java.util.function.Predicate;

public final class HasNewsPredicate<T> implements Predicate<Row> {
    @Override
    public final boolean test(Row row) {
        Intrinsics.checkNotNullParameter(row, "it");
        return row.getNews() != null;
    }

    static {
        HasNewsPredicate hasNewsPredicate = new HasNewsPredicate();
        INSTANCE = hasNewsPredicate;
    }

    public static final HasNewsPredicate INSTANCE;
}
