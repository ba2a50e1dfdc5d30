package app.di;

import g.t.b.o;

import i.a0;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ApiDefinition extends Lambda implements Function2 {
    public static final ApiDefinition INSTANCE = new ApiDefinition();

    public ApiDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        k.a.a.p.a scope = (k.a.a.p.a) receiver;
        return new f.d.a.e((a0) scope.a(o.a(a0.class), null, null), g.y.a.a, null, null);
    }
}
