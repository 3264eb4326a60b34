/*
 * DataStore corruption handler that never supplies replacement data: it rethrows the
 * CorruptionException unchanged, so the failing read or write reports the corruption to its
 * caller.
 */
package datastore.corruption;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;

public final class RethrowingCorruptionHandler implements CorruptionHandler {

    @Override
    public Object handleCorruption(CorruptionException exception, Continuation continuation) {
        // The throw keyword only satisfies the compiler, since sneakyThrow always throws before it
        // can return.
        throw sneakyThrow(exception);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object propagates
        // untouched.
        throw (T) thrown;
    }
}
