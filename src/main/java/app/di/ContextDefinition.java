/*
 * Koin definition that returns the application Context of the owning AppModule's application,
 * ignoring the scope and parameters it is called with.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ContextDefinition extends Lambda implements Function2 {

    public ContextDefinition(AppModule appModule) {
        super(2);
        this.owner = appModule;
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return this.owner.application.getApplicationContext();
    }

    public final AppModule owner;
}
