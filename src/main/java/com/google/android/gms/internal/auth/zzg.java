/*
 * A Binder client proxy: each public method takes a parcel from the inherited helper, writes its
 * arguments in a fixed order and sends it with a transaction code (2, 3, 5, 7 or 8). It then reads
 * the reply into a Parcelable through zzc.zza and recycles the reply. Two private static helpers
 * build strings from the static char and byte tables.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;

import util.IndexHolder;

public final class zzg extends zza implements zze {
    public static final byte[] $$a = {};
    private static long AudioAttributesCompatParcelizer;
    private static char[] RemoteActionCompatParcelizer;

    zzg(IBinder iBinder) {
        // This descriptor goes to the base class as the interface name for every call made through
        // this proxy.
        super(iBinder, "com.google.android.auth.IAuthManagerService");
    }

    @Override
    public final Bundle zza(String tag, Bundle payload) throws RemoteException {
        // The write order below must match the order the remote side reads, or the arguments will
        // be misread.
        Parcel outerTree = obtainAndWriteInterfaceToken();
        outerTree.writeString(tag);
        zzc.zza(outerTree, payload);
        // The code chooses the remote method, so changing it reaches a different operation with
        // the same parcel.
        Parcel reply = transactAndReadException(2, outerTree);
        Bundle bundle = zzc.zza(reply, Bundle.CREATOR);
        // The result is read before the reply is recycled, because reading after recycling is not
        // allowed.
        reply.recycle();
        return bundle;
    }

    @Override
    public final AccountChangeEventsResponse zza(AccountChangeEventsRequest softKeys) throws RemoteException {
        Parcel outerTree = obtainAndWriteInterfaceToken();
        zzc.zza(outerTree, softKeys);
        Parcel reply = transactAndReadException(3, outerTree);
        AccountChangeEventsResponse accountChangeEventsResponse = zzc.zza(reply, AccountChangeEventsResponse.CREATOR);
        reply.recycle();
        return accountChangeEventsResponse;
    }

    @Override
    public final Bundle zza(Account tagPosition, String tag, Bundle modifierKey) throws RemoteException {
        Parcel outerTree = obtainAndWriteInterfaceToken();
        zzc.zza(outerTree, tagPosition);
        outerTree.writeString(tag);
        zzc.zza(outerTree, modifierKey);
        Parcel reply = transactAndReadException(5, outerTree);
        Bundle bundle = zzc.zza(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final Bundle zza(Account modifierKey) throws RemoteException {
        Parcel outerTree = obtainAndWriteInterfaceToken();
        zzc.zza(outerTree, modifierKey);
        Parcel reply = transactAndReadException(7, outerTree);
        Bundle bundle = zzc.zza(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final Bundle zza(String tag) throws RemoteException {
        Parcel outerTree = obtainAndWriteInterfaceToken();
        outerTree.writeString(tag);
        Parcel reply = transactAndReadException(8, outerTree);
        Bundle bundle = zzc.zza(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    // Decodes a run of the encoded char table into a string, returned in value[0].
    private static void AudioAttributesCompatParcelizer(int offset, int offset_highcolor, char mask, Object[] value) {
        IndexHolder t = new IndexHolder();
        long[] longs = new long[offset_highcolor];
        t.index = 0;
        while (t.index < offset_highcolor) {
            // Each entry comes from the char table at offset plus index, mixed with the
            // index-scaled key and the mask; at index 0 the key term is zero, so only the constant
            // and the mask apply.
            longs[t.index] = (char)((int)RemoteActionCompatParcelizer[t.index + offset] ^ 0x97ef5728efaa8a07L) ^ t.index * (AudioAttributesCompatParcelizer ^ 0x97ef5728efaa8a07L) ^ mask;
            t.index++;
        }
        char[] chars = new char[offset_highcolor];
        t.index = 0;
        while (t.index < offset_highcolor) {
            // The cast keeps only the low 16 bits of each long.
            chars[t.index]=(char)(int)longs[t.index];
            t.index++;
        }
        value[0]=new String(chars);
    }

    // Builds a string from running sums over the encoded byte table.
    private static String $$c(short start, short count, int seed) {
        // With start 0, pos begins at 3, so the first table read is index 4; each later step moves
        // one index forward.
        int pos = 3 - start * 4;
        byte[] b = $$a;
        seed += 97;
        // Four bytes per count plus one, so count 0 returns a single byte equal to seed plus 97.
        byte[] rv = new byte[1 + count * 4];
        int c = rv.length - 1;
        int i = 0;
        if (b == null)
            seed = pos + c;
        while (true) {
            pos++;
            rv[i] = (byte) seed;
            // This constructor sets the high byte to 0, so each char equals its byte taken as
            // unsigned.
            if (i == c)
                return new String(rv, 0);
            i++;
            seed += b[pos];
        }
    }
}
