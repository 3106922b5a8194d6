package com.prirero.android.patched;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> implements Serializable {

	private static final long serialVersionUID = 3592750314939585933L;

	// The entries are held by the parent class, which is not Serializable, so they are written here
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeInt(size());
		for (int i = 0; i < size(); i++) {
			out.writeObject(keyAt(i));
			out.writeObject(valueAt(i));
		}
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		for (int i = in.readInt(); i > 0; i--) {
			put((K) in.readObject(), (V) in.readObject());
		}
	}
}
