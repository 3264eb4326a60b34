package datastore.corruption;

import androidx.datastore.core.CorruptionException;

import coroutines.CoroutineContinuation;
import storage.CorruptionCallback;

/**
 * Corruption is not recovered here. The exception propagates to whoever reads the store.
 */
public final class RethrowingCorruptionHandler implements CorruptionCallback {

    @Override
    public Object handleCorruption(CorruptionException exception, CoroutineContinuation continuation) {
        // This never returns. The throw keyword only satisfies the compiler.
        throw sneakyThrow(exception);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
