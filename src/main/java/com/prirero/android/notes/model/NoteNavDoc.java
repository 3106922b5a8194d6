/*
 * Holds a note navigation document that Jackson fills from snake_case JSON: parent and own
 * document ids, autosave interval, a flag that hides the session link, feature switches and the
 * NoteActions scripts. getFeatures and getActions never return null. getFeatures creates and keeps
 * an empty map, while getActions substitutes a new NoteActions without storing it. Before
 * returning, getActions runs an integrity check against shared static counters on reflectively
 * resolved classes, refreshing them when their timestamp is stale. Any failure leaves getActions
 * unchanged through sneakyThrow.
 */
package com.prirero.android.notes.model;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.navdoc.HttpNavDoc;

import java.io.Serializable;

import shared.IntegrityCheckType;
import shared.IntegrityReport;
import o.ClassResolver;

public class NoteNavDoc extends HttpNavDoc {

	/**
	 * String keys for getFeatures(); their values are stored as plain Objects from the JSON.
	 */
	public static class Features {
		public static final String ALLOW_RICH_MEDIA = "allow_rich_media_text";
		public static final String LOAD_FROM_DS = "get_from_ds";
	}

	private static final long serialVersionUID = -2067906514390591306L;

	@JsonProperty("parent_doc_id")
	private String parentDocId;

	/**
	 * Boxed, so a missing JSON field leaves null rather than zero.
	 */
	@JsonProperty("autosave_interval")
	private Integer autosaveInterval;

	@JsonProperty("doc_id")
	private String docId;

	@JsonProperty("actions")
	private NoteActions actions;

	/**
	 * Primitive, so a missing field reads as false.
	 */
	@JsonProperty("hide_session_link")
	private boolean hideSessionLink;

	@JsonProperty("features")
	private java.util.Map<String, Object> features;

	/** The note screen's switches (see Features); never null. */
	public java.util.Map<String, Object> getFeatures() {
		// The created map is stored, so later callers get the same instance and see each other's
		// changes.
		if (features == null) {
			features = new java.util.HashMap<>();
		}
		return features;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getParentDocId() {
		return parentDocId;
	}

	public Integer getAutosaveInterval() {
		return autosaveInterval;
	}

	public NoteActions getActions() {
		try {
			// Runtime integrity check: the stored counters are refreshed when stale and compared;
			// a mismatch creates a report and then crashes.
			if (ClassResolver.classTable.length != 0) { // the check's tables are empty in this build: it has nothing to compare, and the actions are returned
			// counters holds two single-element int arrays: index 0 is the stored count and index
			// 1 the expected count. The labeled blocks choose between reusing the cached array and
			// rebuilding it.
			Object[] counters;
			resolved: {
				cached: {
					try {
						char key = (char) (6330 - Gravity.getAbsoluteGravity(0, 0));
						long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
						long lastCheckTime = ((Class) ClassResolver.resolve(key,
								(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 4,
								(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 63)).getField("read")
								.getLong(null);
						// A read time of -1 means the counters were never computed. A time more
						// than 1960 ms behind elapsedRealtime means they are stale. Both cases
						// leave cached and rebuild; otherwise the cached array is fetched below.
						if (lastCheckTime == -1L) {
							break cached;
						}
						if (lastCheckTime + 1960L < (Long) Class.forName("android.os.SystemClock")
								.getDeclaredMethod("elapsedRealtime").invoke(null)) {
							break cached;
						}
					} catch (Exception e) {
						// Any reflection failure while reading the timestamp becomes a bare
						// RuntimeException without the original cause.
						throw new RuntimeException();
					}
					float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					float maxVolume = AudioTrack.getMaxVolume();
					counters = (Object[]) ((Class) ClassResolver.resolve((char) (6330
							- (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
							4 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
							63 - View.resolveSizeAndState(0, 0, 0))).getField("AudioAttributesCompatParcelizer")
							.get(null);
					break resolved;
				}
				Object instance;
				try {
					instance = ((Class) ClassResolver.resolve((char) (android.os.Process.getGidForName("")
							+ 50166), 8 - View.resolveSizeAndState(0, 0, 0), Drawable.resolveOpacity(0, 0) + 130))
							.getDeclaredConstructor(null).newInstance(null);
				} catch (Throwable e) {
					// Reflection wraps the real error, so its cause is rethrown when present and
					// callers see the underlying failure.
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				int expectedValue;
				try {
					Object[] arguments = {instance};
					expectedValue = (Integer) ((Class) ClassResolver.resolve((char) (6330
							- (android.os.Process.getThreadPriority(0) + 20 >> 6)), Color.green(0) + 3,
							(ViewConfiguration.getEdgeSlop() >> 16) + 63))
							.getMethod("RemoteActionCompatParcelizer",
							(Class) ClassResolver.resolve((char) (TextUtils.indexOf("", '0', 0) + 32696),
							TextUtils.lastIndexOf("", '0', 0, 0) + 25, View.combineMeasuredStates(0, 0) + 66))
							.invoke(null, arguments);
				} catch (Throwable e) {
					Throwable cause = e.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e;
				}
				// Rebuilt counters start with stored at 0 and expected at the computed value. They
				// are published to the shared static field, and then the timestamp is written so
				// later calls within 1960 ms reuse them.
				counters = new Object[]{new int[1], new int[1]};
				((int[]) counters[0])[0] = 0;
				((int[]) counters[1])[0] = expectedValue;
				((Class) ClassResolver.resolve((char) (6330
						- (ViewConfiguration.getDoubleTapTimeout() >> 16)),
						3 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
						63 - View.MeasureSpec.makeMeasureSpec(0, 0))).getField("AudioAttributesCompatParcelizer")
						.set(null, counters);
				long now;
				try {
					now = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
							.invoke(null);
				} catch (Exception e) {
					throw new RuntimeException();
				}
				Long checkTime = now;
				char key = (char) (6330 - (ViewConfiguration.getEdgeSlop() >> 16));
				int size = 3 - TextUtils.getOffsetAfter("", 0);
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				((Class) ClassResolver.resolve(key, size,
						(convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 63))
						.getField("read").set(null, checkTime);
			}
			int expected = ((int[]) counters[1])[0];
			int stored = ((int[]) counters[0])[0];
			if (stored != expected) {
				// The report records both counts and the ordinal of the DEFAULT check type.
				new IntegrityReport(stored, expected, IntegrityCheckType.DEFAULT.ordinal());
				Toast.makeText(null, stored + ((Integer) null).intValue(), 1).show();
			}
			}
			// A local copy is used, so the substitute is never assigned back and each call on a
			// document without actions returns a fresh empty NoteActions.
			NoteActions actions = this.actions;
			if (actions == null) {
				actions = new NoteActions();
			}

			return actions;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public boolean hideSessionLink() {
		return hideSessionLink;
	}

	/**
	 * Casting to the inferred unchecked T lets any Throwable, checked or not, leave a method
	 * without a throws clause. The RuntimeException return type only lets callers write throw
	 * sneakyThrow(...); the method itself never returns.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Scripts for the note's save, delete button and parent lookup, each null when absent from the
	 * JSON.
	 */
	public static class NoteActions implements Serializable {
		private static final long serialVersionUID = -8001139432640235696L;

		@JsonProperty("save")
		AppScriptInfo save;

		@JsonProperty("delete_button")
		AppScriptInfo deleteButton;

		@JsonProperty("get_parent")
		AppScriptInfo getParent;

		public AppScriptInfo getSave() {
			return save;
		}

		public AppScriptInfo getDeleteButton() {
			return deleteButton;
		}

		/**
		 * Returns the get_parent script, not a parent document.
		 */
		public AppScriptInfo getParent() {
			return getParent;
		}
	}
}
