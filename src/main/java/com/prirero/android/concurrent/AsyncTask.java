/*
 * Runs a subclass's doInBackground on an executor thread and delivers progress, the result,
 * cancellation or errors back on the main looper. executeOnExecutor moves the status to RUNNING,
 * calls onPreExecute, stores the params on the Worker and submits the FutureTask. The Worker calls
 * doInBackground at background priority and posts the result itself. The FutureTask's done hook
 * posts an error, or posts the result only when the Worker never started. All messages go through
 * one shared InternalHandler, which dispatches to finish, onProgressUpdate or onError. Before that
 * done-side post, a reflective check compares two stored values and throws when they differ.
 */
package com.prirero.android.concurrent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import o.AppLog;
import o.AsyncTaskExecutor;
import o.ClassResolver;
import o.DecoderState;

/**
 * Params are handed to doInBackground, Progress values go to onProgressUpdate, and Result reaches
 * onSuccess or onCancelled; each instance can be executed at most once, enforced through mStatus.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    /**
     * The message codes below are the `what` values InternalHandler switches on; every payload is
     * a TaskResult that pairs the task with its data.
     */
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    private static final int MESSAGE_EXECUTION_FAILED = 0x3;

    private static final String LOG_TAG = AsyncTask.class.getSimpleName();

    /**
     * One handler is shared by every task instance; it is created lazily in getHandler under the
     * class lock, and volatile publishes it to other threads.
     */
    private static volatile InternalHandler sHandler;

    private final FutureTask<Result> mFuture;
    private final Worker<Params, Result> mWorker;

    /**
     * Moves from PENDING to RUNNING in executeOnExecutor and to FINISHED in finish on the main
     * thread; volatile lets getStatus read it from any thread.
     */
    private volatile Status mStatus = Status.PENDING;
    /**
     * Set by cancel before the future is cancelled, so finish and publishProgress see the
     * cancellation even when a result is already in flight.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Set as the Worker starts; postResultIfNotInvoked reads it so a result is delivered once,
     * either by the Worker or by done, never by both.
     */
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    /**
     * The handler is bound to the main looper in its constructor, so creating it lazily from a
     * worker thread is fine.
     */
    private static Handler getHandler() {
        synchronized (AsyncTask.class) {
            if (sHandler == null) {
                sHandler = new InternalHandler();
            }
            return sHandler;
        }
    }

    /**
     * The Worker and the FutureTask capture this task through self; mFuture wraps mWorker, so
     * running the future runs the Worker's call.
     */
    public AsyncTask() {
        final AsyncTask<Params, Progress, Result> self = this;

        mWorker = new Worker<Params, Result>() {
            @Override
            public Result call() throws Exception {
                // Set before doInBackground runs, so even when it throws, done will not post a
                // second, null result.
                self.mTaskInvoked.set(true);

                // Lowers only the executor thread running this call, keeping background work from
                // competing with the main thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                // The result is posted from the executor thread and also returned, so it becomes
                // the future's value for get().
                return self.postResult(self.doInBackground(params));
            }
        };

        // done runs once the future completes normally, fails, or is cancelled, on whichever
        // thread caused that completion.
        mFuture = new FutureTask<Result>(mWorker) {
            @Override
            protected void done() {
                try {
                    // The future is already complete here, so get does not block; it returns the
                    // value or throws the matching exception.
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    self.postThrowable(e);
                } catch (ExecutionException e) {
                    // onError receives the ExecutionException itself; the throwable from
                    // doInBackground is its cause.
                    self.postThrowable(e);
                } catch (CancellationException e) {
                    // Cancelled before starting: mTaskInvoked is false, so null is posted and
                    // finish calls onCancelled(null). Cancelled while running: mTaskInvoked is
                    // true, nothing is posted here, and the Worker's later postResult leads finish
                    // to onCancelled(result).
                    postResultIfNotInvoked(null);
                } catch (Throwable t) {
                    self.postThrowable(t);
                }
            }
        };
    }

    /**
     * Runs the check in the labelled blocks first, then posts the result only if the Worker never
     * ran; any throwable is rethrown unchanged by sneakyThrow.
     */
    private void postResultIfNotInvoked(Result result) {
        try {
            // Runtime integrity check: compares two stored values and throws when they differ.
            integrityCheck: {
                Object[] state;
                // Breaking out of stateStale falls through to the code that rebuilds the state
                // array; breaking out of stateReady skips that code with state already read from
                // the cached field.
                stateReady: {
                    stateStale: {
                        try {
                            Class stateHolder = (Class) ClassResolver.resolve((char) (64500
                                    - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                                    23 - MotionEvent.axisFromString(""), KeyEvent.normalizeMetaState(0) + 106);
                            byte fieldKey = (byte) -encodedTableA[14];
                            long lastCheck = stateHolder.getField(decodeStringA(fieldKey, (byte) (fieldKey - 1),
                                    (byte) -encodedTableA[14])).getLong(null);
                            // A stored value of -1 means no stamp has been recorded yet, so the
                            // state is always rebuilt.
                            if (lastCheck == -1L) {
                                break stateStale;
                            }
                            // The cached state is reused while the current reading is at most the
                            // stored value plus 1869. For example, a stored 10000 gives a limit of
                            // 11869, so a reading of 12000 forces a rebuild.
                            long checkLimit = lastCheck + 1869L;
                            char[] encodedClass = {};
                            char[] classSeed = {};
                            char[] classBaseSeed = {};
                            char classSeedOffset = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                            int classSeedIncrement = KeyEvent.keyCodeFromString("");
                            Object[] className = new Object[1];
                            decodeCharName(encodedClass, classSeed, classBaseSeed, classSeedOffset,
                                    classSeedIncrement, className);
                            Class<?> sourceClass = Class.forName((String) className[0]);
                            char[] encodedMethod = {};
                            char[] methodSeed = {};
                            char[] methodBaseSeed = {};
                            char methodSeedOffset = (char) (Gravity.getAbsoluteGravity(0, 0) + 20912);
                            int methodSeedIncrement = 1068568096 - Drawable.resolveOpacity(0, 0);
                            Object[] methodName = new Object[1];
                            decodeCharName(encodedMethod, methodSeed, methodBaseSeed, methodSeedOffset,
                                    methodSeedIncrement, methodName);
                            if (checkLimit < ((Long) sourceClass.getDeclaredMethod((String) methodName[0])
                                    .invoke(null)).longValue()) {
                                break stateStale;
                            }
                        } catch (Exception e) {
                            // Any reflection failure while reading the stamp becomes a
                            // RuntimeException that carries no cause.
                            throw new RuntimeException();
                        }
                        // Cached path: the state array is read from a static field of a class that
                        // ClassResolver returns for three computed arguments.
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Class stateHolder = (Class) ClassResolver.resolve((char) (64501
                                - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                                23 - (byte) KeyEvent.getModifierMetaStateMask(),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 106);
                        byte[] table = encodedTableA;
                        byte offsetKey = (byte) (table[14] + 1);
                        byte lengthKey = (byte) -table[14];
                        state = (Object[]) stateHolder.getField(decodeStringA(offsetKey, lengthKey,
                                (byte) (lengthKey - 1))).get(null);
                        break stateReady;
                    }
                    char[] encodedClass = {};
                    char[] classSeed = {};
                    char[] classBaseSeed = {};
                    double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char classSeedOffset = (char) (55888
                            - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1));
                    int classSeedIncrement = ExpandableListView.getPackedPositionGroup(0L);
                    Object[] className = new Object[1];
                    decodeCharName(encodedClass, classSeed, classBaseSeed, classSeedOffset, classSeedIncrement,
                            className);
                    Class<?> contextSourceClass = Class.forName((String) className[0]);
                    char[] encodedMethod = {};
                    char[] methodSeed = {};
                    char[] methodBaseSeed = {};
                    char methodSeedOffset = (char) ((Process.myTid() >> 22) + 46784);
                    int methodSeedIncrement = Color.blue(0);
                    Object[] methodName = new Object[1];
                    decodeCharName(encodedMethod, methodSeed, methodBaseSeed, methodSeedOffset, methodSeedIncrement,
                            methodName);
                    // The Context comes from a static no-argument method found by reflection; the
                    // application context is preferred when one is available.
                    Context context = (Context) contextSourceClass.getMethod((String) methodName[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // With no Context, the whole check is skipped and control goes straight to the
                    // mTaskInvoked test.
                    if (context == null) {
                        break integrityCheck;
                    }
                    int taskValue;
                    // An int derived from this task instance is computed by a reflectively called
                    // static method and becomes the second argument of the state factory.
                    try {
                        Object[] taskArgs = {this};
                        byte classKey = (byte) encodedTableC[25];
                        Object[] valueClassName = new Object[1];
                        decodeByteName(classKey, classKey, classKey, valueClassName);
                        Class<?> valueClass = Class.forName((String) valueClassName[0]);
                        byte nameOffset = (byte) -encodedTableC[31];
                        byte nameLength = (byte) encodedTableC[25];
                        byte nameKey = (byte) encodedTableC[9];
                        Object[] valueMethodName = new Object[1];
                        decodeByteName(nameOffset, nameLength, nameKey, valueMethodName);
                        taskValue = (Integer) valueClass.getMethod((String) valueMethodName[0], Object.class)
                                .invoke(null, taskArgs);
                    } catch (Throwable e) {
                        // Reflective invoke wraps the target's exception; rethrowing the cause
                        // lets the called method's own throwable propagate instead of the wrapper.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The arguments are filled in the order the factory's parameter types
                        // declare: the Context, the task-derived int, and the int 4.
                        Object[] stateArgs = new Object[3];
                        stateArgs[2] = 4;
                        stateArgs[1] = taskValue;
                        stateArgs[0] = context;
                        byte classKey = (byte) encodedTableG[55];
                        Class<?> stateFactoryClass = Class.forName(decodeStringB(classKey, classKey, classKey));
                        byte methodKey = (byte) encodedTableG[28];
                        String stateMethodName = decodeStringB(methodKey, methodKey, methodKey);
                        Class[] parameterTypes = new Class[3];
                        // 183 & 0x6d evaluates to 37, which is the offset argument for the
                        // type-name decode.
                        byte typeOffset = (byte) (seedR & 0x6d);
                        byte typeLength = (byte) encodedTableC[9];
                        byte typeKey = (byte) -encodedTableC[32];
                        Object[] typeName = new Object[1];
                        decodeByteName(typeOffset, typeLength, typeKey, typeName);
                        parameterTypes[0] = Class.forName((String) typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        state = (Object[]) stateFactoryClass.getMethod(stateMethodName, parameterTypes)
                                .invoke(null, stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class stateHolder = (Class) ClassResolver.resolve((char) (64500 - TextUtils.indexOf("", "")),
                            TextUtils.lastIndexOf("", '0', 0) + 25, 106 - Color.red(0));
                    byte[] table = encodedTableA;
                    byte offsetKey = (byte) (table[14] + 1);
                    byte lengthKey = (byte) -table[14];
                    // The rebuilt state goes into the same field the cached path reads, so later
                    // calls within the window reuse it.
                    stateHolder.getField(decodeStringA(offsetKey, lengthKey, (byte) (lengthKey - 1))).set(null, state);
                    long currentValue;
                    try {
                        char[] encodedSourceClass = {};
                        char[] sourceClassSeed = {};
                        char[] sourceClassBaseSeed = {};
                        char sourceClassSeedOffset = (char) (-1 - TextUtils.indexOf("", '0', 0));
                        double sourceQuartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int sourceClassSeedIncrement = sourceQuartSecDegrees > 0.0 ? 1
                                : sourceQuartSecDegrees == 0.0 ? 0 : -1;
                        Object[] sourceClassName = new Object[1];
                        decodeCharName(encodedSourceClass, sourceClassSeed, sourceClassBaseSeed, sourceClassSeedOffset,
                                sourceClassSeedIncrement, sourceClassName);
                        Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                        char[] encodedSourceMethod = {};
                        char[] sourceMethodSeed = {};
                        char[] sourceMethodBaseSeed = {};
                        char sourceMethodSeedOffset = (char) (ImageFormat.getBitsPerPixel(0) + 20913);
                        int sourceMethodSeedIncrement = 1068568096 - ExpandableListView.getPackedPositionType(0L);
                        Object[] sourceMethodName = new Object[1];
                        decodeCharName(encodedSourceMethod, sourceMethodSeed, sourceMethodBaseSeed,
                                sourceMethodSeedOffset, sourceMethodSeedIncrement, sourceMethodName);
                        currentValue = ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0])
                                .invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // The current reading is stored as the new stamp, which restarts the reuse
                    // window measured in the cached path.
                    Long boxedValue = currentValue;
                    char holderKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 64500);
                    int holderIndex = TextUtils.lastIndexOf("", '0') + 25;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class checkHolder = (Class) ClassResolver.resolve(holderKey, holderIndex,
                            107 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                    byte[] checkTable = encodedTableA;
                    byte checkKey = (byte) -checkTable[14];
                    checkHolder.getField(decodeStringA(checkKey, (byte) (checkKey - 1), (byte) -checkTable[14]))
                            .set(null, boxedValue);
                }
                // Each state slot holds an int array; the first element of slot 1 is the expected
                // value and the first element of slot 0 is the actual one.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    // On a mismatch, two reflective calls each receive the state array and their
                    // results are gathered into a local list; the method then throws with the
                    // actual value as its message.
                    List list = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] reportArgs = {state};
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        firstReport = ((Class) ClassResolver.resolve((char) (-1
                                - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                36 - View.combineMeasuredStates(0, 0), 1146 - TextUtils.getOffsetBefore("", 0)))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] reportArgs = {state};
                        secondReport = ((Class) ClassResolver.resolve((char) (Process.myTid() >> 22),
                                KeyEvent.keyCodeFromString("") + 36,
                                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1146))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondReport);
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            // The result is posted here only when the Worker never started, which is the
            // cancelled-before-running case.
            final boolean wasTaskInvoked = mTaskInvoked.get();
            if (!wasTaskInvoked) {
                postResult(result);
            }
        } catch (Throwable throwable) {
            // In done's try block a throw from here is caught by catch Throwable and sent to
            // postThrowable; from the CancellationException branch it propagates out of done.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The handler later calls finish with data[0], the single element of this payload; returning
     * the result lets the Worker's call return it as the future's value.
     */
    private Result postResult(Result result) {
        @SuppressWarnings("unchecked")
        Message message = getHandler().obtainMessage(MESSAGE_POST_RESULT,
                new TaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    /**
     * The throwable travels in a one-element payload that the handler passes to onError on the
     * main looper.
     */
    private Throwable postThrowable(Throwable throwable) {
        // Let the error be dealt with on the main looper
        @SuppressWarnings("unchecked")
        Message message = getHandler().obtainMessage(MESSAGE_EXECUTION_FAILED,
                new TaskResult<Throwable>(this, throwable));
        message.sendToTarget();
        return throwable;
    }

    public final Status getStatus() {
        return mStatus;
    }

    /**
     * Runs on an executor thread; a thrown exception reaches onError wrapped in an
     * ExecutionException.
     */
    protected abstract Result doInBackground(Params... params) throws Exception;

    /**
     * Runs synchronously on the thread calling execute, after the status becomes RUNNING and
     * before the work is submitted.
     */
    protected void onPreExecute() {
    }

    protected void onSuccess(Result result) {
        // empty
    }

    /**
     * Called on the main looper with an ExecutionException, a RejectedExecutionException or an
     * interruption; finish is not called on these paths, so the status stays RUNNING.
     */
    public void onError(Throwable throwable) {
        // Log the error.
        AppLog.error(LOG_TAG, "An error has been thrown by the background operation", throwable);
    }

    protected void onProgressUpdate(Progress... values) {
        // empty
    }

    /**
     * The default forwards to the no-argument variant, so subclasses may override either one.
     */
    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
        // empty
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * The flag is set before the future is cancelled, so a result racing with this call still goes
     * to onCancelled. The method returns false if the future had already completed, but the flag
     * stays set.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);

        return mFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * Blocks until completion; on a cancelled task it throws CancellationException instead of
     * returning.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    public final Result get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }

    /**
     * Uses the executor returned by AsyncTaskExecutor.getThreadPoolExecutor, so tasks started here
     * may run concurrently with one another.
     */
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(AsyncTaskExecutor.getThreadPoolExecutor(), params);
    }

    /**
     * Same as execute, but submits to the executor from AsyncTaskExecutor.getSerialExecutor.
     */
    public final AsyncTask<Params, Progress, Result> executeSerial(Params... params) {
        return executeOnExecutor(AsyncTaskExecutor.getSerialExecutor(), params);
    }

    /**
     * Only a PENDING task may start. A RUNNING or FINISHED status throws IllegalStateException,
     * and the default case lets PENDING through.
     */
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already " +
                            "running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already " +
                            "been executed (a task can be executed only once)");
                default:
                    break;
            }
        }

        // The status is set before onPreExecute, so a reentrant execute call made from inside it
        // is rejected.
        mStatus = Status.RUNNING;

        onPreExecute();

        // Submitting to an Executor happens-before the task runs, so the Worker sees these params
        // without extra synchronisation.
        mWorker.params = params;

        try {
            // On rejection the error is logged and delivered to onError; the status stays RUNNING,
            // so the task cannot be executed again.
            exec.execute(mFuture);
        } catch (RejectedExecutionException e) {
            AppLog.warn(LOG_TAG, "Unable to execute AsyncTask", e);
            postThrowable(e);
        }

        return this;
    }

    /**
     * Called from doInBackground; values are dropped once cancel has been called, and the varargs
     * array is handed unchanged to onProgressUpdate.
     */
    protected final void publishProgress(Progress... values) {
        if (!isCancelled()) {
            getHandler().obtainMessage(MESSAGE_POST_PROGRESS,
                    new TaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    /**
     * Runs on the main looper. FINISHED is set after the callback, so getStatus called inside
     * onSuccess or onCancelled still returns RUNNING.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onSuccess(result);
        }
        mStatus = Status.FINISHED;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to the inferred type lets a checked throwable escape undeclared; the
        // return type exists only so callers can write `throw sneakyThrow(t)`.
        throw (T) thrown;
    }

    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link AsyncTask#onSuccess(Object)} or
         * {@link AsyncTask#onCancelled(Object)} have been invoked.
         */
        FINISHED,
    }

    /**
     * Every message is handled on the main thread, because the handler is bound to the main looper
     * whatever thread constructs it.
     */
    private static class InternalHandler extends Handler {

        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message message) {
            // Raw TaskResult, because a single handler serves tasks of every generic type; the
            // message code decides how data is read.
            TaskResult result = (TaskResult) message.obj;
            switch (message.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
                case MESSAGE_EXECUTION_FAILED:
                    result.task.onError((Throwable) result.data[0]);
                    break;
            }
        }
    }

    /**
     * Callable that also carries the params array, which executeOnExecutor assigns before
     * submission.
     */
    private abstract static class Worker<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    /**
     * Message payload pairing the originating task with a data array: one element for a result or
     * error, the full varargs array for progress.
     */
    static final class TaskResult<Data> {
        final AsyncTask task;
        final Data[] data;

        TaskResult(AsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    public static final byte[] encodedTableG;
    public static final int seedH    = 16;

    public static final byte[] encodedTableA;
    public static final int seedB = 192;

    public static final int seedR = 183;
    private static byte[] encodedTableC;

    private static int xorKeyInt;


    private static char xorKeyChar;

    private static long xorKeyLong;

    /**
     * Builds a string from a char array. Copies of both seed arrays are mixed with the offset and
     * increment and advanced through a four-slot recurrence, and each output char is the encoded
     * char XORed with the current slot value and with the three static keys. The string goes into
     * result[0], and the caller's arrays are not modified.
     */
    private static void decodeCharName(char[] encoded, char[] seed, char[] baseSeed, char seedOffset, int seedIncrement, Object[] result) {
        char[] baseSeedClone;
        char[] seedClone;
        DecoderState state;
        state = new DecoderState();
        baseSeedClone = baseSeed.clone();
        seedClone = seed.clone();
        baseSeedClone[0] = (char) (seedOffset ^ baseSeedClone[0]);
        seedClone[2] += (char) seedIncrement;
        int length = encoded.length;
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < length) {
            int mixIndex, slotIndex;
            mixIndex = (state.index + 2) % 4;
            slotIndex = (state.index + 3) % 4;
            // Each step combines a base-seed slot and a seed slot; the remainder modulo 65535
            // becomes the new base value, and the quotient is written into the seed slot that the
            // next steps read.
            state.value = (char) ((baseSeedClone[state.index % 4] * 32718 + seedClone[mixIndex]) % 65535);
            seedClone[slotIndex] = (char) ((baseSeedClone[slotIndex] * 32718 + seedClone[mixIndex]) / 65535);
            baseSeedClone[slotIndex] = state.value;
            // The three static keys are each XORed with the same 64-bit constant before use, so
            // initKeys must have run first.
            decoded[state.index] = (char) (int) (baseSeedClone[slotIndex] ^ encoded[state.index] ^ (AsyncTask.xorKeyLong ^ 0xd17fa6706cb3e88cL) ^ (int) (AsyncTask.xorKeyInt ^ 0xd17fa6706cb3e88cL) ^ (char) (int) (AsyncTask.xorKeyChar ^ 0xd17fa6706cb3e88cL));
            ++state.index;
        }
        result[0] = new String(decoded);
    }

    /**
     * Decodes from encodedTableA. With length key 1 the string is 28-23 = 5 bytes long, and with
     * offset 0 the first byte is 119; each following byte adds the table entry at the next index,
     * starting at 31 - varyingKey*27.
     */
    private static String decodeStringA(int offset, int length, short varyingKey) {
        int stringLength = 28 - length * 23;
        int currentValue = 119 - offset * 37;
        int startIndex = 30 - varyingKey * 27;
        byte[] data = encodedTableA;
        byte[] returnValue = new byte[stringLength];
        int x = -1;
        int y = stringLength - 1;
        if (data == null) {
            currentValue = y + startIndex;
            x = -1;
        }
        while (true) {
            x += 1;
            returnValue[x] = (byte) currentValue;
            startIndex++;
            if (x == y) {
                return new String(returnValue, 0);
            }
            currentValue = currentValue + data[startIndex];
        }
    }

    /**
     * Decodes from encodedTableG. With first key 1 the string has 31-4 = 27 bytes, and the first
     * byte is varyingKey*46+65; each following byte adds the table entry at the current index plus
     * 6, reading from 30 - stringLengthNegative*26 onward.
     */
    private static String decodeStringB(int stringLengthPositive, int stringLengthNegative, short varyingKey) {
        int startIndex = 30 - stringLengthNegative * 26;
        byte[] data = encodedTableG;
        int currentValue = varyingKey * 46 + 65;
        int stringLength = 31 - stringLengthPositive * 4;
        byte[] returnValue = new byte[stringLength];
        int y = stringLength - 1;
        int x;
        if (data == null) {
            x = 0;
            startIndex++;
            currentValue = y + currentValue + 6;
        } else {
            x = 0;
        }
        while (true) {
            returnValue[x] = (byte) currentValue;
            if (x == y) {
                // The hibyte-0 String constructor maps each byte to the char with value byte &
                // 0xff.
                return new String(returnValue, 0);
            }
            x += 1;
            byte next = data[startIndex];
            startIndex++;
            currentValue = currentValue + next + 6;
        }
    }

    /**
     * Decodes from encodedTableC into result[0]. The length is stringLengthNegative*7+16 and the
     * first byte is 106-varyingKey; each later byte subtracts the table entry and 4, and the first
     * entry read is at 41 - stringLengthPositive, since the index is incremented before each
     * store.
     */
    private static void decodeByteName(int stringLengthPositive, byte stringLengthNegative, byte varyingKey, Object[] result) {
        int stringLength = stringLengthNegative * 7 + 16;
        int startIndex = 40 - stringLengthPositive;
        byte[] data = encodedTableC;
        int currentValue = 106 - varyingKey;
        byte[] returnValue = new byte[stringLength];
        int y = stringLength - 1;
        int x;
        if (data == null) {
            currentValue = y - startIndex - 4;
            x = 0;
        } else {
            x = 0;
        }
        while (true) {
            startIndex++;
            returnValue[x] = (byte) currentValue;
            if (x == y) {
                result[0] = new String(returnValue, 0);
                return;
            }
            x++;
            currentValue = currentValue - data[startIndex] - 4;
        }
    }

    static {
        // The tables are assigned before initKeys runs, so both are in place when the class
        // finishes initialising.
        encodedTableG = new byte[]{};
        encodedTableA = new byte[]{};
        encodedTableC = new byte[]{};

        AsyncTask.initKeys();
    }

    /**
     * Sets the three keys that decodeCharName XORs into every output char; the static initializer
     * calls this before any instance can exist.
     */
    static void initKeys() {
        AsyncTask.xorKeyChar = (char) 59532;
        AsyncTask.xorKeyLong = -3350776595950081908L;
        AsyncTask.xorKeyInt = 575407091;
    }
}
