/*
 * Koin definition that creates a new OkHttpClient with default settings each time it is invoked,
 * ignoring the scope and parameters passed in.
 */
package app.di;

import okhttp3.OkHttpClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ConverterDefinition extends Lambda implements Function2 {
    public static final ConverterDefinition INSTANCE = new ConverterDefinition();

    public ConverterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new OkHttpClient();
    }
}
