/*
 * Finds a class and a no-argument static method whose names are rebuilt from an embedded byte
 * table, calls that method, and stores the returned object in the AtomicReference that
 * InstanceHolder exposes for the given holder. getAndSet stores the new object before the check,
 * so an existing value is replaced even when construction then fails through
 * Preconditions.checkState. Any reflective failure is rethrown unchecked, unwrapped one level to
 * its cause. close clears the reference, then calls release on the holder.
 */
package o;

import com.google.android.gms.common.internal.Preconditions;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicReference;

final class ReflectiveInstance
    implements Closeable
{
    private static byte[] encoded = {
        3, 117, -73, 42, -16, 5, 2, 15, -7, -4, 
        34, -18, -8, 15, 6, -1, 11, -19, 23, 53, 
        -60, 13, -11, 9, 59, -36, -18, -8, 15, 6, 
        -1
    };
	public static final int LIMIT;
    private InstanceHolder holder;

    static
    {
        LIMIT = 126;
    }

    ReflectiveInstance(InstanceHolder instanceHolder)
    {
        try
        {
            holder = instanceHolder;
            AtomicReference atomicreference = InstanceHolder.getReference(instanceHolder);
            boolean flag;
            Object instance;
            try
            {
                // Both seeds come from the same table entry but differ, so the two names start at
                // different points of the table.
                byte classSeed = (byte)(-encoded[15]);
                flag = true;
                Object className[] = new Object[1];
                decode(classSeed, classSeed, classSeed, className);
                Class<?> type = Class.forName((String)className[0]);
                byte methodSeed = (byte)(encoded[15] + 1);
                Object methodName[] = new Object[1];
                decode(methodSeed, methodSeed, methodSeed, methodName);
                instance = type.getMethod((String)methodName[0], (Class<?>[])null).invoke(null, (Object[])null);
            }
            catch(Throwable throwable)
            {
            	// invoke wraps exceptions from the called method in InvocationTargetException;
            	// taking the cause surfaces the method's own exception.
            	Throwable cause = throwable.getCause();
            	if(cause != null)
            		throw cause;
            	throw throwable;
            }
            // A non-null previous value means another instance was already registered, which makes
            // the state check fail.
            if(atomicreference.getAndSet(instance) != null)
                flag = false;
            Preconditions.checkState(flag);
        }
        catch(Throwable thrown)
        {
            // Lets checked exceptions leave a constructor that declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close()
    {
        // Clears the shared reference before release, so the holder no longer exposes the
        // instance.
        InstanceHolder.getReference(holder).set(null);
        holder.release();
    }

    // Rebuilds a string from the encoded table, starting at the given seeds.
    private static void decode(short lengthSeed, int valueSeed, short indexSeed, Object out[])
    {
        // Length, first byte and table start are linear in the seeds; with seed 0 that gives 13
        // bytes, first value 99, deltas read from index 4 onward.
        int length = lengthSeed * 3 + 13;
        byte data[] = encoded;
        int value = valueSeed * 7 + 99;
        int index = indexSeed * 12 + 4;
        byte result[] = new byte[length];
        decoding:
        {
            int count;
            int delta;
            if(data == null)
            {
                count = 0;
                delta = length;
            } else {
                count = 0;
                result[count++] = (byte)value;
                if(count == length)
                    break decoding;
                delta = data[index];
            }
            do
            {
                index++;
                // Each later byte is the previous value minus the current table delta plus 2,
                // truncated to a byte.
                value = value - delta + 2;
                result[count++] = (byte)value;
                if(count == length)
                    break;
                delta = data[index];
            } while(true);
        }
        // This constructor treats each byte as a char's low byte with high byte 0.
        out[0] = new String(result, 0);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The generic cast is erased, so the throwable propagates unchanged; the return type lets
        // callers write throw.
        throw (T)thrown;
    }
}
