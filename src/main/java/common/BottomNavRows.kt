/*
 * Builds bottom navigation items in two ways: it turns a raw map into a BottomNavItem through
 * Jackson and a row inflater, and it adds generated home and more rows to a list when their ids
 * are absent. Some strings used along the way are produced at run time by decodeInto: values in
 * the action parameters and the lookup key for the web map. decodeInto runs a 16-round block
 * transform over pairs of ints, with keys taken from table and passed through reflectively
 * resolved methods. decodeString builds the names of those methods. withHomeAndMoreRows and
 * convertRow are the only public entry points.
 */
@file:JvmName("BottomNavRows")

package common

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.models.DataSource
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory

/**
 * Source bytes for decodeString: every output byte after the first adds the next entry of this
 * array to a running value.
 */
@JvmField
val EMPTY_BYTES: ByteArray = byteArrayOf()

const val SEED: kotlin.Int = 235

/**
 * Key words read by decodeInto, each passed through a reflective call before any block is
 * processed.
 */
private var table: kotlin.IntArray = intArrayOf()

/**
 * Delegates to addNavRows and returns a new list, because toMutableList copies the receiver before
 * anything is added.
 */
public fun List<BottomNavItem>.withHomeAndMoreRows(): List<BottomNavItem> {
  val result: List<BottomNavItem>
  result = this.addNavRows()
  return result
}

// Adds the home row at the front and the "more" row at the end when they are missing.
private fun List<BottomNavItem>.addNavRows(): List<BottomNavItem> {
  // The presence checks below test the original receiver rather than this copy, so inserting the
  // home row cannot affect the more-row check.
  val items: MutableList<BottomNavItem> = this.toMutableList()
  if (this.none { it.id == "home_row" }) {
    val homeTitle: kotlin.String = Translations.getInstance().translate("section_title.home")
    val homeValue: Array<kotlin.Any?> = arrayOfNulls(1)
    // Stores a decoded string in homeValue[0]; the first argument sets how many chars it keeps.
    decodeInto(Gravity.getAbsoluteGravity(0, 0) + 8, intArrayOf(), homeValue)
    // The decoded string is interned and, with animated set to 0, forms the parameters of a single
    // resetNavigation action.
    val resetParams: MutableMap<kotlin.String, kotlin.Any> = hashMapOf("" to (homeValue[0] as kotlin.String).intern(), "animated" to 0)
    val resetAction: MutableMap<kotlin.String, kotlin.Any> = hashMapOf("method" to "resetNavigation", "params" to resetParams)
    val resetActions: List<MutableMap<kotlin.String, kotlin.Any>> = listOf(resetAction)
    // Index 0 puts the generated home row ahead of every existing item; its onTap is null.
    items.add(0, BottomNavItem("home_row", homeTitle, "icon.spotman.home/file.png", null, resetActions))
  }

  if (this.none { it.id == "spotman_row" }) {
    val moreTitle: kotlin.String = Translations.getInstance().translate("section_title.more")
    val fraction: kotlin.Float = TypedValue.complexToFraction(0, 0.0F, 0.0F)
    val moreValue: Array<kotlin.Any?> = arrayOfNulls(1)
    // The sign of the fraction, mapped to 1, 0 or -1, is subtracted from 11 to give the decoded
    // length.
    decodeInto(11 - (if (fraction > 0.0F) 1 else (if (fraction == 0.0F) 0 else -1)), intArrayOf(), moreValue)
    val params: MutableMap<kotlin.String, kotlin.Any> = hashMapOf("" to (moreValue[0] as kotlin.String).intern())
    val moreAction: MutableMap<kotlin.String, kotlin.Any> = hashMapOf("method" to "presentNav", "params" to params)
    val moreActions: List<MutableMap<kotlin.String, kotlin.Any>> = listOf(moreAction)
    // Appended last, so the more row follows every existing item and any home row added above.
    items.add(BottomNavItem("spotman_row", moreTitle, "icon.tabbar.more/file.png", null, moreActions))
  }

  // Returns a read-only copy, so callers cannot add to the working list.
  return items.toList()
}

/**
 * Turns one raw row map into an item, or null when conversion or inflation yields nothing.
 */
public suspend fun Map<kotlin.String, kotlin.Any?>.convertRow(): BottomNavItem? {
  val result: BottomNavItem?
  result = this.convertDoc()
  return result
}

private suspend fun Map<kotlin.String, kotlin.Any?>.convertDoc(): BottomNavItem? {
  // Jackson maps the receiver onto SpotManRowNavDoc; a null result ends conversion with null.
  val doc: SpotManRowNavDoc = ObjectMapperFactory.getMapper().convertValue(this, SpotManRowNavDoc::class.java) ?: return null
  // A null from the inflater also returns null; otherwise its title and image URL become the
  // item's.
  val inflater: BaseRowInfo = (doc.inflater.inflate(null) as BaseRowInfo?) ?: return null
  // back_to_home_row is renamed to home_row, the id addNavRows looks for, so if such an item is
  // later passed to it, no second home row is generated.
  val id: kotlin.String =
    (if (doc.id == "back_to_home_row") {
       "home_row"
     } else {
       doc.id
       }
    )
  val title: kotlin.String = inflater.title
  val imageURL: kotlin.String = inflater.imageUrl
  val onTap: JsonNode? =
    (if (doc.dataSource.sourceType == DataSource.Type.JavaScript) {
       // Only JavaScript data sources get an onTap tree, which Jackson builds from one entry of
       // this map; every other source type gets null.
       val tree: JsonNode? = ObjectMapperFactory.getMapper().valueToTree(this.get(""))
       tree
     } else {
       null
       }
    )
  // If platform has no web map, or the looked-up value is not a list, the safe casts fall through
  // to an empty list.
  val onTapActionData: kotlin.collections.List<kotlin.Any?> =
    ((doc.platform.get("web") as? kotlin.collections.Map<*, *>)?.let { web ->
      val webKey: Array<kotlin.Any?> = arrayOfNulls(1)
      decodeInto(7 + KeyEvent.normalizeMetaState(0), intArrayOf(), webKey)
      web.get((webKey[0] as kotlin.String).intern())
    } as? kotlin.collections.List<*>) ?: kotlin.collections.emptyList()
  return BottomNavItem(id, title, imageURL, onTap, onTapActionData)
}

// Decodes an encrypted string of the given length and stores it in out[0].
private fun decodeInto(
  length: kotlin.Int,
  data: kotlin.IntArray,
  out: Array<kotlin.Any?>,
) {
  // Holds left, right and index for the block loop and is handed to the reflective calls below.
  val decoder: CipherState = CipherState()
  val decodeBufInts: kotlin.CharArray = kotlin.CharArray(4)
  // Each data int yields two chars, so the buffer holds twice as many chars as data has ints;
  // length then picks the leading part.
  val decodeOutChars: kotlin.CharArray = kotlin.CharArray(data.size shl 1)
  val keys: kotlin.IntArray = table
  val keysMods: kotlin.IntArray = kotlin.IntArray(keys.size)
  // Each key word is replaced by the result of a static one-int method whose class comes from
  // ClassResolver and whose name comes from decodeString.
  for (i in keys.indices) {
    val mod: kotlin.Int = keys[i]
    keysMods[i] = try {
      val maxVolume: kotlin.Float = AudioTrack.getMaxVolume()
      (ClassResolver.resolve((Drawable.resolveOpacity(0, 0) + 40016).toChar(), -16777213 - Color.rgb(0, 0, 0), (if (maxVolume > 0.0F) 1 else (if (maxVolume == 0.0F) 0 else -1)) + 779) as Class<*>)
        .getMethod(decodeString(0, 0, 0x1b.toByte()), Integer.TYPE).invoke(null, mod) as kotlin.Int
    } catch (e: Throwable) {
      // Reflective invocation wraps the callee's exception, so its cause is rethrown when present
      // to surface the real failure.
      val cause: Throwable? = e.cause
      if (cause != null) {
        throw cause
      }
      throw e
    }
  }

  // A clone, so the permutations applied to tk leave keysMods unchanged.
  val tk: kotlin.IntArray = keysMods.clone()
  decoder.index = 0
  // Each pass reads data[index] and data[index + 1] and writes four chars.
  while (decoder.index < data.size) {
    decodeBufInts[0] = (data[decoder.index] shr 16).toChar()
    decodeBufInts[1] = data[decoder.index].toChar()
    decodeBufInts[2] = (data[decoder.index + 1] shr 16).toChar()
    decodeBufInts[3] = data[decoder.index + 1].toChar()
    // Each int is split into high and low 16-bit chars and rejoined, so left and right equal the
    // two data ints.
    decoder.left = (decodeBufInts[0].code shl 16) + decodeBufInts[1].code
    decoder.right = (decodeBufInts[2].code shl 16) + decodeBufInts[3].code
    // tk is permuted here and again after output, so the key order carries over from one block to
    // the next.
    CipherState.permuteKeys(tk)
    // Sixteen rounds use tk[0] to tk[15]: left takes a key word and goes through scramble and a
    // reflective combine, whose result becomes the new right half while the old right becomes
    // left.
    for (j in 0 until 16) {
      decoder.left = decoder.left xor tk[j]
      val temp: kotlin.Int = CipherState.scramble(decoder.left)
      val mixed: kotlin.Int = try {
        val actionKeyTimeout: Long = ViewConfiguration.getGlobalActionKeyTimeout()
        (ClassResolver.resolve(((if (actionKeyTimeout < 0L) -1 else (if (actionKeyTimeout == 0L) 0 else 1)) - 1).toChar(), (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 3, TextUtils.indexOf("", "", 0, 0) + 325) as Class<*>)
          .getMethod(decodeString(0, 0, 0x1c.toByte()), Any::class.java, Integer.TYPE, Any::class.java, Any::class.java)
          .invoke(null, decoder, temp, decoder, decoder) as kotlin.Int
      } catch (e: Throwable) {
        // The same unwrapping as in the key step.
        val cause: Throwable? = e.cause
        if (cause != null) {
          throw cause
        }
        throw e
      }
      decoder.left = decoder.right
      decoder.right = mixed
    }
    // Undoes the last round's half swap before tk[16] and tk[17] are xored into right and left.
    val swap: kotlin.Int = decoder.left
    decoder.left = decoder.right
    decoder.right = swap
    decoder.right = decoder.right xor tk[16]
    decoder.left = decoder.left xor tk[17]
    decodeBufInts[0] = (decoder.left ushr 16).toChar()
    decodeBufInts[1] = decoder.left.toChar()
    decodeBufInts[2] = (decoder.right ushr 16).toChar()
    decodeBufInts[3] = decoder.right.toChar()
    CipherState.permuteKeys(tk)
    // The output position is index times two, matching two chars per input int.
    decodeOutChars[decoder.index shl 1] = decodeBufInts[0]
    decodeOutChars[(decoder.index shl 1) + 1] = decodeBufInts[1]
    decodeOutChars[(decoder.index shl 1) + 2] = decodeBufInts[2]
    decodeOutChars[(decoder.index shl 1) + 3] = decodeBufInts[3]
    // Advances the block index.
    try {
      val cpuTime: Long = Process.getElapsedCpuTime()
      (ClassResolver.resolve((ExpandableListView.getPackedPositionChild(0L) + 1).toChar(), (if (cpuTime < 0L) -1 else (if (cpuTime == 0L) 0 else 1)) + 2, 845 - Process.getGidForName("")) as Class<*>)
        .getMethod(decodeString(0, 0, 0.toByte()), Any::class.java, Any::class.java)
        .invoke(null, decoder, decoder)
    } catch (e: Throwable) {
      val cause: Throwable? = e.cause
      if (cause != null) {
        throw cause
      }
      throw e
    }
  }

  // Only the first length chars become the result.
  out[0] = String(decodeOutChars, 0, length)
}

// Builds the name of a reflectively invoked method.
private fun decodeString(
  lengthKey: kotlin.Int,
  offsetKey: kotlin.Int,
  startKey: kotlin.Byte,
): kotlin.String {
  val bytes: ByteArray = EMPTY_BYTES
  // The output size is 1 - 4 * lengthKey, so lengthKey 0 gives one byte.
  val out: ByteArray = ByteArray(1 - (lengthKey * 4))
  // The first byte is 122 - 2 * startKey; index starts at 3 - 4 * offsetKey and is incremented
  // before each read.
  var c: kotlin.Int = 122 - (startKey * 2)
  var index: kotlin.Int = 3 - (offsetKey * 4)
  var i: kotlin.Int = -1
  var len: kotlin.Int = out.size - 1
  if (bytes == null) {
    c += len
  }

  while (true) {
    i++
    index++
    out[i] = c.toByte()
    // Stops right after filling the last slot, so bytes is read one time fewer than out has slots.
    if (i == len) {
      break
    }
    c += bytes[index]
  }

  // ISO-8859-1 maps each byte to the char with the same code from 0 to 255.
  return String(out, Charsets.ISO_8859_1)
}
