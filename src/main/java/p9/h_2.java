/*
 * Passes the arity and completion straight to a_2; subclasses must implement both g and c.
 */
package p9;

import kotlin.coroutines.Continuation;

/** Base of the merged suspend blocks: c copies a block for a new completion, g runs its body. */
public abstract class h_2 extends a_2 {
    public h_2(int arity, Continuation<?> completion) {
        super(arity, completion);
    }

    protected abstract Continuation<?> c(Object value, Continuation<?> completion);
}
