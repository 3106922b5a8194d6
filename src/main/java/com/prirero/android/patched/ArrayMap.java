package com.prirero.android.patched;

import java.io.Serializable;

import internal.BaseMap;

public class ArrayMap<K, V> extends BaseMap<K, V> implements Serializable {

	private static final long serialVersionUID = 3592750314939585933L;
}
