/*
 * Groups the loader contracts with two static entry points that create a NativeLoaderInstance.
 * loadLibrary loads straight away, while recursively returns an instance flagged recursive for the
 * caller to use.
 */
package o

import android.content.Context

import androidx.room.RoomDatabase

import java.io.File

class NativeLoader private constructor() {

	interface StorageInfo {
		public val size: Int
		val pageCount: Int
		public fun itemCount(): Int
		public fun position(): Int
		public fun callbacks(): List<RoomDatabase.Callback>
	}

	interface Loader {
		public fun abis(): Array<String>
		public fun mapName(str: String): String
		public fun unmapName(str: String): String
		public fun loadByName(str: String)
		public fun loadByPath(str: String)
	}

	interface Installer {
		public fun install(context: Context, strArr: Array<String>, str: String, file: File, instance: NativeLoaderInstance)
	}

	companion object {
		
		@JvmStatic
		fun loadLibrary(context: Context, str: String, str2: String) {
			// Each call makes a new instance, so no setting carries over between calls; the last
			// argument is passed as null.
			NativeLoaderInstance().load(context, str, str2, null)
		}

		
		@JvmStatic
		fun recursively(): NativeLoaderInstance {
			val instance = NativeLoaderInstance()
			// The flag is set before returning, so callers get an instance that is already
			// configured.
			instance.recursive = true
			return instance
		}
	}
}
