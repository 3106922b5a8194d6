/*
 * Binder interface with one call, onInvalidated carrying an array of table names, usable in the
 * same process or across processes. Stub is the receiving side: it registers itself under the
 * descriptor string, and onTransact reads the string array and dispatches it to the subclass's
 * onInvalidated. asInterface returns the local object when the binder lives in this process and
 * otherwise wraps the binder in Proxy, which writes the array and sends it one-way. Both sides
 * must use the same descriptor and call code for a call to match.
 */
package o;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface
{
    void onInvalidated(final String[] tables) throws RemoteException;
    
    public abstract static class Stub extends Binder implements MultiInstanceInvalidationCallback
    {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface hand back this
            // object to callers in the same process, so no parceling takes place.
            this.attachInterface(this, "androidx.room.IMultiInstanceInvalidationCallback");
        }
        
        public static MultiInstanceInvalidationCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            // The instanceof check keeps a local object of another type registered under the same
            // descriptor from being cast.
            if (queryLocalInterface != null && queryLocalInterface instanceof MultiInstanceInvalidationCallback) {
                return (MultiInstanceInvalidationCallback)queryLocalInterface;
            }
            // The binder is remote or unrecognised, so every call goes through transact.
            return new Proxy(binder);
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(final int code, Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // The first call code carries onInvalidated. Binder's interface transaction is
            // answered with the descriptor.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("androidx.room.IMultiInstanceInvalidationCallback");
                return true;
            }
            else {
                // enforceInterface checks the token written by Proxy's writeInterfaceToken and
                // throws SecurityException on a mismatch; the array must then be read in the order
                // Proxy wrote it.
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
                this.onInvalidated(data.createStringArray());
                return true;
            }
        }
        
        static final class Proxy implements MultiInstanceInvalidationCallback
        {
            /**
             * Static fallback shared by every proxy; it is used only when it is non-null and
             * transact returns false.
             */
            private static MultiInstanceInvalidationCallback sDefaultImpl;
            private IBinder mRemote;
            
            Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }
            
            @Override
            public final void onInvalidated(final String[] tables) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    data.writeStringArray(tables);
                    // A one-way call, so the reply parcel is null and the caller does not wait.
                    // When transact returns false, the default implementation, if set, handles the
                    // call locally.
                    if (!this.mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY) && Stub.Proxy.sDefaultImpl != null) {
                        Stub.Proxy.sDefaultImpl.onInvalidated(tables);
                    }
                }
                finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }
        }
    }
}
