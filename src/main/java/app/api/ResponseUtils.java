/*
 * Helpers that unwrap a Kotlin Result by throwing its exception when it failed.
 */
package app.api;

import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;

public final class ResponseUtils {

    // 结果为失败时抛出异常，否则返回新的对象引用
    public static Ref.ObjectRef newObjectRef(Object result) {
        ResultKt.throwOnFailure(result);
        // The new ref's element is null; the result's value is not stored in it.
        return new Ref.ObjectRef<>();
    }

    // 同 newObjectRef，调用方按元素类型取用
    public static <T> Ref.ObjectRef<T> wrapResponse(Object result) {
        ResultKt.throwOnFailure(result);
        return new Ref.ObjectRef<>();
    }
}
