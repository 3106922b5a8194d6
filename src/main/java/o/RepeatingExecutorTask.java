/*
 * Runs a task and then resubmits itself to the executor, so the task repeats until it is disposed
 * or the task throws. Each resubmission's future is published in direct by compare-and-set, and
 * setFirst publishes a caller's future in sequential. dispose swaps both references to the DONE
 * sentinel and cancels what they held; a future that arrives after DONE is cancelled instead of
 * stored. runner holds the executing Thread during a run so that cancellation can decide whether
 * to interrupt.
 */
package o;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

final class RepeatingExecutorTask implements Callable, ErrorEvent$ErrorEventSessionType$Companion {
    private static byte[] encodedBytes = {33, 2, -44, 32, 16, -5, -2, -15, 7, 4, -34, 18, 8, -15, -6, 1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 36, 18, 8, -15, -6, 1};
    public static final int KEY = 49;
    /**
     * Sentinel placed in both references on dispose and compared by identity to detect disposal.
     */
    private static FutureTask<Void> DONE = new FutureTask(Functions.write, null);
    /**
     * Set at the start of runTask and cleared to null when a run ends; it is compared with a
     * reflectively obtained Thread to choose the interrupt flag.
     */
    private Thread runner;
    private Runnable task;
    /**
     * Holds the future given to setFirst, or DONE after dispose; it is null until either happens.
     */
    private AtomicReference<Future<?>> sequential;
    /**
     * Holds the future of the latest resubmission from runTask, or DONE after dispose.
     */
    private AtomicReference<Future<?>> direct;
    private ExecutorService executor;

    @Override
    public final Object call() throws Exception {
        return runTask();
    }

    RepeatingExecutorTask(Runnable runnable, ExecutorService executorService) {
        this.task = runnable;
        this.sequential = new AtomicReference();
        this.direct = new AtomicReference();
        this.executor = executorService;
    }

    /**
     * One cycle: record runner, run the task, resubmit this, then publish the new future in direct
     * unless disposal has already happened.
     */
    private Void runTask() throws Exception {
        try {
            boolean interruptDefault;
            Thread current;
            // obtain a Thread reflectively from encoded class and method names
            try {
                byte base = encodedBytes[15];
                // Later becomes the interrupt flag when runner differs from the Thread looked up
                // at cancel time.
                interruptDefault = true;
                byte offset = (byte) encodedBytes[22];
                byte seed = (byte) (encodedBytes[15] - 1);
                Object[] className = new Object[1];
                // Each name is decoded into a one-element array, and decodeString writes its
                // result to index 0.
                decodeString((byte) (base - 1), offset, seed, className);
                Class<?> owner = Class.forName((String) className[0]);
                byte nameLength = (byte) encodedBytes[15];
                byte nameSeed = (byte) encodedBytes[15];
                Object[] methodName = new Object[1];
                decodeString(nameLength, (byte) -nameLength, nameSeed, methodName);
                // Invokes a static no-argument method with a null receiver and casts its result to
                // Thread.
                current = (Thread) owner.getMethod((String) methodName[0], null).invoke(null, null);
            } catch (Throwable th) {
                // Reflection wraps exceptions thrown by the invoked method, so the cause is
                // rethrown when present to surface the underlying error.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            this.runner = current;
            try {
                this.task.run();
                // Resubmitting this object makes the task repeat, because the executor calls
                // call() again.
                Future submit = this.executor.submit(this);
                while (true) {
                    // Retry loop: direct is read again whenever a compare-and-set fails because
                    // another thread changed it.
                    Future future = this.direct.get();
                    if (future != DONE) {
                        AtomicReference atomicReference = this.direct;
                        boolean swapped;
                        while (true) {
                            // Replaces the previous future only if it is still the one read; a
                            // concurrent dispose leaves DONE, which the next pass handles by
                            // cancelling.
                            if (atomicReference.compareAndSet(future, submit)) {
                                swapped = true;
                                break;
                            }
                            if (atomicReference.get() != future) {
                                swapped = false;
                                break;
                            }
                        }
                        if (!swapped) {
                            continue;
                        }
                    } else {
                        Thread thread = this.runner;
                        boolean mayInterrupt;
                        try {
                            byte base = (byte) (encodedBytes[15] - 1);
                            byte offset = (byte) encodedBytes[22];
                            byte seed = (byte) (encodedBytes[15] - 1);
                            Object[] className = new Object[1];
                            decodeString(base, offset, seed, className);
                            Class<?> owner = Class.forName((String) className[0]);
                            byte nameLength = (byte) encodedBytes[15];
                            byte nameSeed = (byte) encodedBytes[15];
                            Object[] methodName = new Object[1];
                            decodeString(nameLength, (byte) -nameLength, nameSeed, methodName);
                            // The new future may be interrupted only when runner differs from the
                            // looked-up Thread; when they match the flag is false.
                            mayInterrupt = thread == owner.getMethod((String) methodName[0], null).invoke(null, null) ? false : interruptDefault;
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        // Disposal came before publication, so the fresh submission is cancelled
                        // and the task stops repeating.
                        submit.cancel(mayInterrupt);
                    }
                    this.runner = null;
                    return null;
                }
            } catch (Throwable th2) {
                this.runner = null;
                // Any Throwable from the task or the submit ends the cycle without publishing and
                // goes to this handler; runTask then returns null.
                RumResourceInputStream$Companion.AudioAttributesCompatParcelizer(th2);
            }
            return null;
        } catch (Throwable throwable) {
            // Throwables rethrown from the reflective lookup leave through rethrow without being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public final void dispose() {
        try {
            AtomicReference atomicReference = this.sequential;
            // getAndSet orders disposal against setFirst: either setFirst stored its future first
            // and it is cancelled here, or setFirst sees DONE and cancels its own.
            Future future = (Future) atomicReference.getAndSet(DONE);
            boolean interruptDefault = false;
            if (future != null && future != DONE) {
                Thread thread = this.runner;
                boolean mayInterrupt;
                try {
                    byte base = (byte) (encodedBytes[15] - 1);
                    byte offset = (byte) encodedBytes[22];
                    byte seed = (byte) (encodedBytes[15] - 1);
                    Object[] className = new Object[1];
                    decodeString(base, offset, seed, className);
                    Class<?> owner = Class.forName((String) className[0]);
                    byte nameLength = (byte) encodedBytes[15];
                    byte nameSeed = (byte) encodedBytes[15];
                    Object[] methodName = new Object[1];
                    decodeString(nameLength, (byte) -nameLength, nameSeed, methodName);
                    mayInterrupt = thread != owner.getMethod((String) methodName[0], null).invoke(null, null);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                future.cancel(mayInterrupt);
            }
            Future future2 = this.direct.getAndSet(DONE);
            if (future2 != null && future2 != DONE) {
                Thread thread2 = this.runner;
                boolean mayInterrupt;
                try {
                    byte base = (byte) (encodedBytes[15] - 1);
                    byte offset = (byte) encodedBytes[22];
                    byte seed = (byte) (encodedBytes[15] - 1);
                    Object[] className = new Object[1];
                    decodeString(base, offset, seed, className);
                    Class<?> owner = Class.forName((String) className[0]);
                    byte nameLength = (byte) encodedBytes[15];
                    byte nameSeed = (byte) encodedBytes[15];
                    Object[] methodName = new Object[1];
                    decodeString(nameLength, (byte) -nameLength, nameSeed, methodName);
                    // Same decision for the direct future: interruptDefault stays false, so a
                    // runner that matches the looked-up Thread is never interrupted.
                    mayInterrupt = thread2 != owner.getMethod((String) methodName[0], null).invoke(null, null) ? true : interruptDefault;
                } catch (Throwable th2) {
                    Throwable cause2 = th2.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw th2;
                }
                future2.cancel(mayInterrupt);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public final boolean isDisposed() {
        // Only sequential is checked; the same dispose call also sets direct to DONE.
        return this.sequential.get() == DONE;
    }

    /**
     * Publishes a future in sequential, or cancels it if dispose has already run.
     */
    final void setFirst(Future<?> future) {
        try {
            while (true) {
                Future future2 = this.sequential.get();
                boolean z = false;
                if (future2 == DONE) {
                    Thread thread = this.runner;
                    boolean mayInterrupt;
                    try {
                        byte base = (byte) (encodedBytes[15] - 1);
                        byte offset = (byte) encodedBytes[22];
                        byte seed = (byte) (encodedBytes[15] - 1);
                        Object[] className = new Object[1];
                        decodeString(base, offset, seed, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        byte nameLength = (byte) encodedBytes[15];
                        byte nameSeed = (byte) encodedBytes[15];
                        Object[] methodName = new Object[1];
                        decodeString(nameLength, (byte) -nameLength, nameSeed, methodName);
                        // z is still false here, so cancel interrupts only when runner differs
                        // from the looked-up Thread.
                        mayInterrupt = thread != owner.getMethod((String) methodName[0], null).invoke(null, null) ? true : z;
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    future.cancel(mayInterrupt);
                    return;
                }
                AtomicReference atomicReference = this.sequential;
                while (true) {
                    // On success z becomes true and the method returns. If the compare fails while
                    // the value is unchanged, it is retried; otherwise break makes the outer loop
                    // read again.
                    if (atomicReference.compareAndSet(future2, future)) {
                        z = true;
                    } else if (atomicReference.get() == future2) {
                        continue;
                    }
                    if (z) {
                        return;
                    }
                    break;
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Decodes a string from encodedBytes and stores it in out[0].
    private static void decodeString(int lengthSeed, int offsetSeed, int valueSeed, Object[] out) {
        int value = 106 - valueSeed * 7;
        byte[] data = encodedBytes;
        int length = 16 - lengthSeed * 3;
        int index = offsetSeed + 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            position = 0;
            value = last + value + 2;
        } else {
            position = 0;
        }
        while (true) {
            // value is an int, so only its low eight bits are kept when it is stored.
            result[position] = (byte) value;
            if (position == last) {
                // The hibyte-0 constructor maps each byte to a char from 0 to 255.
                out[0] = new String(result, 0);
                return;
            }
            position++;
            index++;
            value = value + data[index] + 2;
        }
    }

    /**
     * Generic throw: T is inferred as an unchecked type at call sites, so checked throwables
     * escape without a throws clause. The RuntimeException return type lets callers write throw
     * rethrow(...) as a terminating statement.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
