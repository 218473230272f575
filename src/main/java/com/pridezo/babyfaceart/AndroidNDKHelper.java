/*
 * Routes JSON messages between the game's native code and Java. RecieveCppMessage reads a message
 * holding a method name and an optional parameter object, finds a public method of that name
 * taking one JSONObject on the object registered with SetNDKReciever, and posts the call to the
 * main thread. SendMessageWithParameters builds the same shape and hands its text to the native
 * CPPNativeCallHandler. SetNDKReciever must run before the first native message, because every
 * lookup uses the shared static callHandler.
 */
package com.pridezo.babyfaceart;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** Carries messages between the game's C++ side and Java, as JSON naming a method and its parameters. */
public class AndroidNDKHelper {

	private static final String TAG = "AndroidNDKHelper";
	private static final String METHOD_NAME = "calling_method_name";
	private static final String METHOD_PARAMS = "calling_method_params";

	/**
	 * The receiver that incoming messages name methods on; each SetNDKReciever call replaces it
	 * for all later messages.
	 */
	private static Object callHandler;

	public static void SetNDKReciever(Object receiver) {
		callHandler = receiver;
	}

	/** The game's native side calls this: the receiver's named method runs on the UI thread. */
	public static void RecieveCppMessage(String json) {
		final NDKMessage message = new NDKMessage();
		try {
			JSONObject parsed = new JSONObject(json);
			// getMethod finds only public methods, inherited ones included, whose single parameter
			// is exactly JSONObject; a missing or non-string name key throws JSONException.
			message.methodToCall = callHandler.getClass().getMethod(parsed.getString(METHOD_NAME), JSONObject.class);
			JSONObject params = parsed.optJSONObject(METHOD_PARAMS);
			// optJSONObject gives null when the key is absent or not an object, so the target
			// always gets an object: {"calling_method_name":"loadHeyZap"} becomes loadHeyZap(new
			// JSONObject()).
			message.methodParams = params != null ? params : new JSONObject();
		} catch (JSONException | NoSuchMethodException e) {
			Log.e(TAG, "Message dropped: " + json, e);
			// A message that does not parse or names no method is logged and dropped, and nothing
			// is posted.
			return;
		}
		// Posting to the main looper runs the call on the UI thread whichever thread the native
		// side used, but only after this method has returned.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					// Exceptions thrown inside the target arrive wrapped as
					// InvocationTargetException, a ReflectiveOperationException, so they are
					// logged rather than rethrown.
					message.methodToCall.invoke(callHandler, message.methodParams);
				} catch (ReflectiveOperationException e) {
					Log.e(TAG, "Call failed: " + message.methodToCall.getName(), e);
				}
			}
		});
	}

	/**
	 * Produces the shape RecieveCppMessage reads and calls into native code at once, on the
	 * caller's thread.
	 */
	public static void SendMessageWithParameters(String methodName, JSONObject params) throws JSONException {
		JSONObject message = new JSONObject();
		message.put(METHOD_NAME, methodName);
		message.put(METHOD_PARAMS, params);
		CPPNativeCallHandler(message.toString());
	}

	private static native void CPPNativeCallHandler(String json);
}
