/*
 * Implements a map that keeps entries in two parallel arrays: hashes holds each key's hash code in
 * sorted order, and array holds key and value side by side at slots 2i and 2i+1 for entry i.
 * Lookups binary-search hashes and then scan the run of equal hashes for a matching key, while put
 * and removeAt shift both arrays together with System.arraycopy. Array pairs of capacity 4 and 8
 * are recycled through two static, class-locked free lists. Methods that reallocate compare size
 * before and after and throw ConcurrentModificationException when it changed in between.
 */
package o;

import java.util.ConcurrentModificationException;
import java.util.Map;

public class attachCompleter<K, V> {
    /**
     * Head of a linked free list of recycled capacity-8 pairs: each cached Object array stores the
     * next cached array in slot 0 and its int hash array in slot 1; sTwiceBaseCache links
     * capacity-4 pairs the same way.
     */
    private static Object[] sBaseCache;
    /**
     * Number of arrays on the capacity-8 list; freeArrays stops caching at 10.
     */
    private static int sBaseCacheSize;
    private static Object[] sTwiceBaseCache;
    private static int sTwiceBaseCacheSize;
    /**
     * Key hash codes, one per entry, kept sorted so binarySearchHashes can locate them; its length
     * is the capacity.
     */
    private int[] hashes;
    /**
     * Keys and values interleaved, key of entry i at 2i and its value at 2i+1, so it is twice as
     * long as hashes.
     */
    public Object[] array;
    int size;

    /**
     * Searches the first count hashes through ExtensionsManager$$ExternalSyntheticLambda0.read; an
     * out-of-range index there is taken as a sign the arrays changed under another writer and is
     * reported as ConcurrentModificationException.
     */
    private static int binarySearchHashes(int[] hashArray, int count, int hash) {
        try {
            return ExtensionsManager$$ExternalSyntheticLambda0.read(hashArray, count, hash);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * A negative search result is returned unchanged. Otherwise it scans forward, then backward,
     * through the run of equal hashes; if no key matches it returns the complement of the slot
     * just past the run, which put uses as the insertion point. Example: hashes [3, 5, 5, 9],
     * search lands on 1, no match: end stops at 3, the backward scan stops at 0, result ~3 = -4.
     */
    public final int indexOf(Object key, int hash) {
        int count = this.size;
        if (count == 0) {
            return -1;
        }
        int index = binarySearchHashes(this.hashes, count, hash);
        if (index < 0 || key.equals(this.array[index << 1])) {
            return index;
        }
        int end = index + 1;
        while (end < count && this.hashes[end] == hash) {
            if (key.equals(this.array[end << 1])) {
                return end;
            }
            end++;
        }
        for (int before = index - 1; before >= 0 && this.hashes[before] == hash; before--) {
            if (key.equals(this.array[before << 1])) {
                return before;
            }
        }
        return ~end;
    }

    /**
     * Same search as indexOf for the null key, which is stored with hash 0 and matched by identity
     * rather than equals.
     */
    public final int indexOfNull() {
        int count = this.size;
        if (count == 0) {
            return -1;
        }
        int index = binarySearchHashes(this.hashes, count, 0);
        if (index < 0 || this.array[index << 1] == null) {
            return index;
        }
        int end = index + 1;
        while (end < count && this.hashes[end] == 0) {
            if (this.array[end << 1] == null) {
                return end;
            }
            end++;
        }
        for (int before = index - 1; before >= 0 && this.hashes[before] == 0; before--) {
            if (this.array[before << 1] == null) {
                return before;
            }
        }
        return ~end;
    }

    /**
     * Requests of exactly 8 or 4 pop a pooled pair from the matching free list: the cached Object
     * array becomes array, its slot 1 becomes hashes, and both link slots are nulled so the pool
     * is not reachable from this map. Any other capacity, or an empty list, allocates fresh arrays
     * of capacity and twice capacity.
     */
    private void allocArrays(int capacity) {
        Object[] cached;
        Class<attachCompleter> cls = attachCompleter.class;
        if (capacity == 8) {
            synchronized (cls) {
                cached = sBaseCache;
                if (cached != null) {
                    this.array = cached;
                    sBaseCache = (Object[]) cached[0];
                    this.hashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    sBaseCacheSize--;
                    return;
                }
            }
        } else if (capacity == 4) {
            synchronized (cls) {
                cached = sTwiceBaseCache;
                if (cached != null) {
                    this.array = cached;
                    sTwiceBaseCache = (Object[]) cached[0];
                    this.hashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    sTwiceBaseCacheSize--;
                    return;
                }
            }
        }
        this.hashes = new int[capacity];
        this.array = new Object[(capacity << 1)];
    }

    /**
     * Pushes a pair onto the free list for its hash length (8 or 4) when that list holds fewer
     * than 10; other lengths or a full list are left to the garbage collector. Slots 2 to
     * 2*count-1 are nulled so a pooled array keeps no keys or values alive, and slots 0 and 1 are
     * reused for the link and the hash array.
     */
    private static void freeArrays(int[] oldHashes, Object[] oldArray, int count) {
        Class<attachCompleter> cls = attachCompleter.class;
        if (oldHashes.length == 8) {
            synchronized (cls) {
                if (sBaseCacheSize < 10) {
                    oldArray[0] = sBaseCache;
                    oldArray[1] = oldHashes;
                    for (int index = (count << 1) - 1; index >= 2; index--) {
                        oldArray[index] = null;
                    }
                    sBaseCache = oldArray;
                    sBaseCacheSize++;
                }
            }
        } else if (oldHashes.length == 4) {
            synchronized (cls) {
                if (sTwiceBaseCacheSize < 10) {
                    oldArray[0] = sTwiceBaseCache;
                    oldArray[1] = oldHashes;
                    for (int index = (count << 1) - 1; index >= 2; index--) {
                        oldArray[index] = null;
                    }
                    sTwiceBaseCache = oldArray;
                    sTwiceBaseCacheSize++;
                }
            }
        }
    }

    /**
     * Starts empty and shares the static arrays of ExtensionsManager$$ExternalSyntheticLambda0
     * instead of allocating.
     */
    public attachCompleter() {
        this.hashes = ExtensionsManager$$ExternalSyntheticLambda0.IconCompatParcelizer;
        this.array = ExtensionsManager$$ExternalSyntheticLambda0.AudioAttributesCompatParcelizer;
        this.size = 0;
    }

    /**
     * Capacity 0 shares the static arrays; 4 or 8 may reuse pooled arrays; other values allocate
     * exactly that capacity.
     */
    public attachCompleter(int capacity) {
        if (capacity == 0) {
            this.hashes = ExtensionsManager$$ExternalSyntheticLambda0.IconCompatParcelizer;
            this.array = ExtensionsManager$$ExternalSyntheticLambda0.AudioAttributesCompatParcelizer;
        } else {
            allocArrays(capacity);
        }
        this.size = 0;
    }

    public attachCompleter(attachCompleter<K, V> other) {
        this();
        if (other != null) {
            putAll(other);
        }
    }

    /**
     * Points this map at the shared static arrays before handing the old ones to freeArrays, so it
     * never holds a pooled array. A size that became nonzero during the call signals concurrent
     * modification.
     */
    public void clear() {
        int count = this.size;
        if (count > 0) {
            int[] oldHashes = this.hashes;
            Object[] oldArray = this.array;
            this.hashes = ExtensionsManager$$ExternalSyntheticLambda0.IconCompatParcelizer;
            this.array = ExtensionsManager$$ExternalSyntheticLambda0.AudioAttributesCompatParcelizer;
            this.size = 0;
            freeArrays(oldHashes, oldArray, count);
        }
        if (this.size > 0) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Grows to exactly minimumCapacity and never shrinks, copying the first count entries across
     * and recycling the old pair. Example: size 3, capacity 4, minimumCapacity 8 takes a pooled
     * capacity-8 pair and copies 3 hashes and 6 slots.
     */
    public final void ensureCapacity(int minimumCapacity) {
        int count = this.size;
        int[] oldHashes = this.hashes;
        if (oldHashes.length < minimumCapacity) {
            Object[] oldArray = this.array;
            allocArrays(minimumCapacity);
            if (this.size > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, count);
                System.arraycopy(oldArray, 0, this.array, 0, count << 1);
            }
            freeArrays(oldHashes, oldArray, count);
        }
        if (this.size != count) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Linear scan over value slots 1, 3, 5 and so on, returning the entry index slot >> 1 of the
     * first match or -1; null matches only a null value.
     */
    final int indexOfValue(Object value) {
        int end = this.size << 1;
        Object[] entries = this.array;
        int slot = 1;
        if (value == null) {
            while (slot < end) {
                if (entries[slot] == null) {
                    return slot >> 1;
                }
                slot += 2;
            }
        } else {
            while (slot < end) {
                if (value.equals(entries[slot])) {
                    return slot >> 1;
                }
                slot += 2;
            }
        }
        return -1;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public V get(Object key) {
        return getOrDefault(key, null);
    }

    /**
     * The default is returned only for an absent key; a key mapped to null yields null.
     */
    public V getOrDefault(Object key, V defaultValue) {
        int index;
        if (key == null) {
            index = indexOfNull();
        } else {
            index = indexOf(key, key.hashCode());
        }
        return index >= 0 ? (V) this.array[(index << 1) + 1] : defaultValue;
    }

    /**
     * index must be an existing entry index, below size, as returned by indexOf or indexOfNull;
     * returns the value it replaces.
     */
    public V setValueAt(int index, V value) {
        int slot = (index << 1) + 1;
        Object[] entries = this.array;
        V old = (V) entries[slot];
        entries[slot] = value;
        return old;
    }

    public boolean isEmpty() {
        return this.size <= 0;
    }

    /**
     * Replaces the value when the key exists, returning the old one. Otherwise it inserts at the
     * complement of the search result, growing first when full, and returns null.
     */
    public V put(K key, V value) {
        int index;
        int hash;
        int count = this.size;
        if (key == null) {
            index = indexOfNull();
            hash = 0;
        } else {
            int hashCode = key.hashCode();
            index = indexOf(key, hashCode);
            hash = hashCode;
        }
        if (index >= 0) {
            int slot = (index << 1) + 1;
            Object[] entries = this.array;
            V old = (V) entries[slot];
            entries[slot] = value;
            return old;
        }
        int insertAt = ~index;
        int[] oldHashes = this.hashes;
        // Growth rule: under 4 entries gives capacity 4, 4 to 7 gives 8, and 8 or more gives count
        // * 1.5, so 8 becomes 12 and 12 becomes 18; the 4 and 8 cases may come from the pools.
        if (count >= oldHashes.length) {
            int newCapacity = 8;
            if (count >= 8) {
                newCapacity = (count >> 1) + count;
            } else if (count < 4) {
                newCapacity = 4;
            }
            Object[] oldArray = this.array;
            allocArrays(newCapacity);
            // A size change during allocation shows another thread wrote to the map, so it is
            // reported rather than copying stale data.
            if (count != this.size) {
                throw new ConcurrentModificationException();
            }
            int[] newHashes = this.hashes;
            if (newHashes.length > 0) {
                System.arraycopy(oldHashes, 0, newHashes, 0, oldHashes.length);
                System.arraycopy(oldArray, 0, this.array, 0, oldArray.length);
            }
            freeArrays(oldHashes, oldArray, count);
        }
        // Opens a gap at insertAt by moving the tail of both arrays one entry to the right, which
        // keeps hashes sorted.
        if (insertAt < count) {
            int[] currentHashes = this.hashes;
            int next = insertAt + 1;
            System.arraycopy(currentHashes, insertAt, currentHashes, next, count - insertAt);
            Object[] shifted = this.array;
            System.arraycopy(shifted, insertAt << 1, shifted, next << 1, (this.size - insertAt) << 1);
        }
        if (count != this.size || insertAt >= this.hashes.length) {
            throw new ConcurrentModificationException();
        }
        this.hashes[insertAt] = hash;
        Object[] target = this.array;
        int keySlot = insertAt << 1;
        target[keySlot] = key;
        target[keySlot + 1] = value;
        this.size++;
        return null;
    }

    /**
     * If this map is empty the other map's sorted arrays are already valid, so they are copied in
     * bulk after ensureCapacity; otherwise each entry goes through put so matching keys replace
     * existing values.
     */
    public void putAll(attachCompleter<? extends K, ? extends V> other) {
        int count = other.size;
        ensureCapacity(this.size + count);
        if (this.size != 0) {
            for (int index = 0; index < count; index++) {
                Object[] entries = other.array;
                put((K) entries[index << 1], (V) entries[(index << 1) + 1]);
            }
        } else if (count > 0) {
            System.arraycopy(other.hashes, 0, this.hashes, 0, count);
            System.arraycopy(other.array, 0, this.array, 0, count << 1);
            this.size = count;
        }
    }

    /**
     * A key mapped to null counts as absent here, so its value is overwritten and null is
     * returned.
     */
    public V putIfAbsent(K key, V value) {
        V current = get(key);
        return current == null ? put(key, value) : current;
    }

    public V remove(Object key) {
        int index;
        if (key == null) {
            index = indexOfNull();
        } else {
            index = indexOf(key, key.hashCode());
        }
        if (index >= 0) {
            return removeAt(index);
        }
        return null;
    }

    /**
     * Removes only when the stored value is the same object as value or equals it; a missing key
     * returns false.
     */
    public boolean remove(Object key, Object value) {
        int index;
        if (key == null) {
            index = indexOfNull();
        } else {
            index = indexOf(key, key.hashCode());
        }
        if (index < 0) {
            return false;
        }
        Object current = this.array[(index << 1) + 1];
        if (value != current && (value == null || !value.equals(current))) {
            return false;
        }
        removeAt(index);
        return true;
    }

    /**
     * Returns the removed value; a map of one entry is cleared and its arrays recycled.
     */
    public V removeAt(int index) {
        Object[] entries = this.array;
        int slot = index << 1;
        Object value = entries[slot + 1];
        int count = this.size;
        if (count <= 1) {
            clear();
        } else {
            int newSize = count - 1;
            int[] oldHashes = this.hashes;
            int newCapacity = 8;
            // Shrinks only when capacity exceeds 8 and fewer than a third of it is used; otherwise
            // the tail shifts left in place and the freed last pair is nulled. Example: capacity
            // 36 with 10 entries reallocates to 15, since 10 < 12 and 10 > 8; with 8 or fewer
            // entries the new capacity is 8.
            if (oldHashes.length <= 8 || count >= oldHashes.length / 3) {
                if (index < newSize) {
                    int[] currentHashes = this.hashes;
                    int next = index + 1;
                    System.arraycopy(currentHashes, next, currentHashes, index, newSize - index);
                    Object[] shifted = this.array;
                    System.arraycopy(shifted, next << 1, shifted, slot, (newSize - index) << 1);
                }
                Object[] tail = this.array;
                int lastSlot = newSize << 1;
                tail[lastSlot] = null;
                tail[lastSlot + 1] = null;
            } else {
                if (count > 8) {
                    newCapacity = count + (count >> 1);
                }
                // Copies the entries before index and after it into the smaller arrays, closing
                // the gap while copying.
                int[] previousHashes = this.hashes;
                Object[] previousArray = this.array;
                allocArrays(newCapacity);
                if (count != this.size) {
                    throw new ConcurrentModificationException();
                }
                if (index > 0) {
                    System.arraycopy(previousHashes, 0, this.hashes, 0, index);
                    System.arraycopy(previousArray, 0, this.array, 0, index << 1);
                }
                if (index < newSize) {
                    int next = index + 1;
                    System.arraycopy(previousHashes, next, this.hashes, index, newSize - index);
                    System.arraycopy(previousArray, next << 1, this.array, slot, (newSize - index) << 1);
                }
            }
            // Size is committed only if no other write happened during the shift or reallocation.
            if (count == this.size) {
                this.size = newSize;
            } else {
                throw new ConcurrentModificationException();
            }
        }
        return (V) value;
    }

    /**
     * Returns the previous value, or null when the key is absent and nothing changes.
     */
    public V replace(K key, V value) {
        int index;
        if (key == null) {
            index = indexOfNull();
        } else {
            index = indexOf(key, key.hashCode());
        }
        if (index >= 0) {
            return setValueAt(index, value);
        }
        return null;
    }

    public boolean replace(K key, V oldValue, V newValue) {
        int index;
        if (key == null) {
            index = indexOfNull();
        } else {
            index = indexOf(key, key.hashCode());
        }
        if (index < 0) {
            return false;
        }
        Object current = this.array[(index << 1) + 1];
        if (current != oldValue && (oldValue == null || !oldValue.equals(current))) {
            return false;
        }
        setValueAt(index, newValue);
        return true;
    }

    public int size() {
        return this.size;
    }

    /**
     * Compares against another map of this class or any Map: sizes must match and each entry's
     * value must equal other.get(key), with a null value also requiring containsKey so an absent
     * key is not mistaken for a null mapping. NullPointerException or ClassCastException during a
     * comparison means not equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof attachCompleter) {
                attachCompleter other = (attachCompleter) obj;
                if (size() != other.size()) {
                    return false;
                }
                int i = 0;
                while (i < this.size) {
                    try {
                        Object[] entries = this.array;
                        int slot = i << 1;
                        Object key = entries[slot];
                        Object value = entries[slot + 1];
                        Object otherValue = other.get(key);
                        if (value == null) {
                            if (otherValue != null || !other.containsKey(key)) {
                                return false;
                            }
                        } else if (!value.equals(otherValue)) {
                            return false;
                        }
                        i++;
                    } catch (NullPointerException e) {
                        return false;
                    } catch (ClassCastException e) {
                        return false;
                    }
                }
                return true;
            } else if (!(obj instanceof Map)) {
                return false;
            } else {
                Map map = (Map) obj;
                if (size() != map.size()) {
                    return false;
                }
                int i = 0;
                while (i < this.size) {
                    try {
                        Object[] entries = this.array;
                        int slot = i << 1;
                        Object key = entries[slot];
                        Object value = entries[slot + 1];
                        Object otherValue = map.get(key);
                        if (value == null) {
                            if (otherValue != null || !map.containsKey(key)) {
                                return false;
                            }
                        } else if (!value.equals(otherValue)) {
                            return false;
                        }
                        i++;
                    } catch (NullPointerException e) {
                        return false;
                    } catch (ClassCastException e) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Sums value hash XOR stored key hash over all entries; the sum makes the result independent
     * of entry order, and the null key contributes its stored hash 0.
     */
    public int hashCode() {
        int[] currentHashes = this.hashes;
        Object[] entries = this.array;
        int count = this.size;
        int index = 0;
        int slot = 1;
        int result = 0;
        while (index < count) {
            Object value = entries[slot];
            result += (value == null ? 0 : value.hashCode()) ^ currentHashes[index];
            index++;
            slot += 2;
        }
        return result;
    }

    /**
     * Presizes the builder at 28 characters per entry and prints a key or value that is this map
     * itself as (this Map), which avoids endless recursion into toString.
     */
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object[] entries = this.array;
            int slot = i << 1;
            Object key = entries[slot];
            if (key != this) {
                sb.append(key);
            } else {
                sb.append("(this Map)");
            }
            sb.append('=');
            Object value = this.array[slot + 1];
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    public boolean containsKey(Object key) {
        return (key == null ? indexOfNull() : indexOf(key, key.hashCode())) >= 0;
    }
}
