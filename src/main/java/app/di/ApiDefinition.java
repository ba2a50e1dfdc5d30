/*
 * Koin definition that builds the RSS Parser. It resolves the OkHttpClient available in the
 * calling scope and configures the parser to decode feeds as UTF-8.
 */
package app.di;

import com.prof.rssparser.Parser;

import okhttp3.OkHttpClient;

import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.Charsets;

public final class ApiDefinition extends Lambda implements Function2 {
    /**
     * One shared instance is enough because the lambda keeps no state of its own.
     */
    public static final ApiDefinition INSTANCE = new ApiDefinition();

    public ApiDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        return new Parser.Builder((OkHttpClient) scope.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null), Charsets.UTF_8, null, null).build();
    }
}
