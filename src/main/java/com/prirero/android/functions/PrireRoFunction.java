package com.prirero.android.functions;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.PrireRoUri;
import o.AppLog;

/**
 * Base for actions dispatched from a PrireRoUri. create() picks the subclass from the uri's scheme
 * and method.
 */
public abstract class PrireRoFunction {

	protected static final String TAG = PrireRoFunction.class.getSimpleName();

	protected PrireRoUri mUri;

	/**
	 * Never returns null. Any failure, such as a type without a public no-arg constructor, falls
	 * back to an EmptyFunction, so callers can always call execute().
	 */
	public static PrireRoFunction create(PrireRoUri uri) {
		try {
			Class<? extends PrireRoFunction> cls = PrireRoFunctionType.fromUri(uri).handlerClass;
			PrireRoFunction function = cls.newInstance();
			function.setUri(uri);
			return function;
		} catch (Exception e) {
			AppLog.warn(TAG, "Unable to instantiate class from the uri: " + uri);
			return new EmptyFunction();
		}
	}

	/**
	 * Add a single param to the Map
	 * @param data: where to add the param
	 * @param param: the key and value
	 */
	public static Map<String, Object> addParam(Map<String, Object> data, Pair<String, Object> param) {
		return addParams(data, Collections.singletonList(param));
	}

	/**
	 * Adds all params to the map
	 * @param data: the Map where to add all the params
	 * @param params: a list of key -> values
	 */
	public static Map<String, Object> addParams(Map<String, Object> data, List<Pair<String, Object>> params) {
		boolean isStepsFunction = false;
		if(data != null && params != null && !params.isEmpty()) {
			//In case of runscript function, params are nested one level deeper - {"method":"runscript","params":{"params":{"key":"value"}}}
			if(data.get("method") != null && ((String) data.get("method")).equalsIgnoreCase("runscript")){
				isStepsFunction = true;
				if (null == data.get("params"))
				{
					data.put("params", new HashMap<String, Object>());
				}
				if (null != data.get("params"))
				{
					// Both levels are cast to HashMap, so any other Map implementation under
					// "params" throws ClassCastException. An existing inner map is reused, so its
					// earlier keys survive.
					HashMap newParams = (HashMap) ((HashMap) data.get("params")).get("params");
					if (newParams == null)
					{
						((HashMap) data.get("params")).put("params", new HashMap<>());
					}
				}
			}
			else if(data.get("params") == null)
			{
				data.put("params", new HashMap<String, Object>());
			}

			// iterate through all the params and add them to the func params
			for(Pair<String, Object> p : params) {
				if(isStepsFunction)
				{
					((HashMap) ((HashMap) data.get("params")).get("params")).put(p.first, p.second);
				}
				else
				{
					((HashMap) data.get("params")).put(p.first, p.second);
				}
			}
		}
		// If data or params is null, or params is empty, data comes back untouched and no "params"
		// entry is created.
		return data;
	}

	/**
	 * Returns null when there is no uri or it has neither params nor queryParams. Raw params win
	 * over queryParams. On a parse failure it returns a default-constructed cls, or null if cls
	 * can't be instantiated.
	 */
	public <T> T getParameters(Class<T> cls) {
		if(mUri != null && (mUri.params != null || mUri.queryParams != null)) {
			try {
				ObjectMapper objectMapper = ObjectMapperFactory.getMapper();
				if(mUri.params != null) {
					return objectMapper.convertValue(mUri.params, cls);
				} else {
					String params = mUri.queryParams;
					// Escapes each '%' that isn't followed by two hex digits, so URLDecoder
					// doesn't throw. For example, "50%" becomes "50%25" and decodes back to "50%".
					// URLDecoder also turns '+' into a space.
					params = params.replaceAll("%(?![0-9a-fA-F]{2})", "%25");

					return objectMapper.readValue(URLDecoder.decode(params, "UTF-8"), cls);
				}
			} catch (Exception e) {
				showWarningLog("Failed to parse: " + mUri.queryParams + e.getMessage());
				try {
					return cls.newInstance();
				} catch (InstantiationException | IllegalAccessException e1) {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the uri's own map object, so changes to the result show up in the uri.
	 */
	public Map<String, Object> getParameters() {
		if(mUri != null && mUri.params != null) {
			return mUri.params;
		}
		return getParameters(Map.class);
	}

	public PrireRoUri getUri() {
		return mUri;
	}

	protected void setUri(PrireRoUri uri) {
		mUri = uri;
	}

	public abstract void execute(Fragment fragment);

	/**
	 * OpenNav and Alert never count as running without UI, whatever the uri's beforeStart flag says.
	 */
	public boolean isBeforeStartFunctionWithoutUi() {
		if (this instanceof OpenNavFunction || this instanceof AlertFunction) {
			return false;
		}
		return mUri != null && mUri.beforeStart;
	}

	@Override
	public String toString() {
		return "PrireRoFunction{" +
				"mUri=" + mUri +
				'}';
	}

	public void showWarningLog(String message){
		AppLog.warn(TAG, message);
	}

	public enum PrireRoFunctionType implements Serializable
	{
		Alert("alert", AlertFunction.class),
		CloseFullScreen("closefullscreennav", CloseFullScreenNavFunction.class),
		CloseLastNav("closeLastNav", CloseLastNavFunction.class),
		Eval("eval", EvalFunction.class),
		FlushReplications("flushreplications", FlushReplicationsFunction.class),
		FlushWebViewsPool("flushwebviewspool", FlushWebViewsPoolFunction.class),
		HttpReq("httpreq", HttpReqFunction.class),
		NativeCall("nativecall", NativeCallFunction.class),
		OpenNav("opennav", OpenNavFunction.class),
		PresentNav("presentnav", PresentNavFunction.class),
		OpenEventsList("openeventslist", OpenEventsListFunction.class),
		OpenAppSettingsFunction("openappsettings", OpenAppSettingsFunction.class),

		OpenExternalUri("openexternaluri", OpenExternalUriFunction.class),
		PlaySound("playsound", PlaySoundFunction.class),
		SaveAttach("saveattach", SaveAttachFunction.class),
		ShowNav("shownav", ShowNavFunction.class),
		/**
		 * fromUri checks constants in declaration order. A prirero uri with an empty method
		 * therefore resolves here, before UnknownFunction is reached.
		 */
		SystemFunction("", SystemFunction.class),
		Vibrate("vibrate", VibrateFunction.class),
		AddToCalendarFunction("nativecalendar", AddToCalendarFunction.class),
		AddContactFunction("nativeaddressbook", AddContactFunction.class),
		RunScriptFunction("runscript", RunScriptFunction.class),
		OpenDocumentFunction("opendocument", OpenDocumentFunction.class),
		SignalFunction("signalhandler", SignalFunction.class),
		StepsFunction("steps", StepsFunction.class),
		PostInAppNotificationFunction("postnotification", PostInAppNotificationFunction.class),
		ResetNavigation("resetnavigation", ResetNavigationFunction.class),
		ShowLegalRequirements("showlegalrequirements", ShowLegalRequirementsFunction.class),
		ShareExternal("shareexternal", ShareExternalFunction.class),
		Logout("logout", LogoutFunction.class),
		PictureInPicture("startPictureInPicturePreview", PictureInPictureFunction.class),
		ActivateEvent("activateevent", ActivateEventFunction.class),
		ShowLoadingIndicator("showloadingindicator", ShowLoadingIndicatorFunction.class),
		BlockUser("blockuser", BlockUserFunction.class),
		ShowInAppMessage("showinappmessage", ShowInAppMessageFunction.class),
		ShowSessionAttendance("showsessionattendance", ShowSessionAttendanceFunction.class),

		UnknownFunction("", EmptyFunction.class);

		final String stringValue;
		final Class<? extends PrireRoFunction> handlerClass;

		PrireRoFunctionType(String stringValue, Class<? extends PrireRoFunction> handlerClass) {
			this.stringValue = stringValue;
			this.handlerClass = handlerClass;
		}

		/**
		 * Any scheme other than "prirero" (in any case) gives SystemFunction. A null uri, a null
		 * scheme or an unmatched method gives UnknownFunction.
		 */
		protected static PrireRoFunctionType fromUri(PrireRoUri uri) {
			if(uri != null && uri.scheme != null) {
				if(!uri.scheme.equalsIgnoreCase("prirero")) {
					return SystemFunction;
				}

				String method = uri.authority;

				for(PrireRoFunctionType t : PrireRoFunctionType.values()) {
					if(t.stringValue.equalsIgnoreCase(method)) {
						return t;
					}
				}
			}

			return UnknownFunction;
		}

		public final String getStringValue() {
			return stringValue;
		}
	}
}
