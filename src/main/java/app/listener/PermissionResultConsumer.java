/*
 * Receives each permission result as an Object, casts it to Boolean and runs exactly one callback
 * per value: agree on true, deny on false. kind is stored by the constructor, but both branches of
 * accept do the same work.
 */
package app.listener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

/**
 * Runs {@code agree} if the permissions were granted, {@code deny} otherwise.
 */
public final class PermissionResultConsumer implements Consumer {

    public final int kind;

    public final Function0 agree;

    public final Function0 deny;

    public PermissionResultConsumer(Function0 agree, Function0 deny, int kind) {
        this.kind = kind;
        this.agree = agree;
        this.deny = deny;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                Function0 agree = this.agree;
                Function0 deny = this.deny;
                Intrinsics.checkNotNullParameter(agree, "$agree");
                Intrinsics.checkNotNullParameter(deny, "$deny");
                // A null result fails this check. A value that is not a Boolean would fail the
                // cast below with a ClassCastException.
                Intrinsics.checkNotNullExpressionValue(obj, "per");
                // For example, an emitted Boolean.TRUE runs agree once. A FALSE from the same
                // subscription would run deny once.
                if (((Boolean) obj).booleanValue()) {
                    agree.invoke();
                    return;
                } else {
                    deny.invoke();
                    return;
                }
            }
            default: {
                Function0 agree = this.agree;
                Function0 deny = this.deny;
                Intrinsics.checkNotNullParameter(agree, "$agree");
                Intrinsics.checkNotNullParameter(deny, "$deny");
                Intrinsics.checkNotNullExpressionValue(obj, "per");
                if (((Boolean) obj).booleanValue()) {
                    agree.invoke();
                    return;
                } else {
                    deny.invoke();
                    return;
                }
            }
        }
    }
}
