/*
 * A JSONObject subclass that can be serialized. The constructor copies every key of the source
 * object. Java serialization writes the whole object as its JSON text, and reading it back
 * rebuilds the key set from that text.
 */
package com.brabedex.wemedia.base;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSONObject a BaseBean keeps. JSONObject itself is not Serializable, while beans travel in
 * Intent extras, so this copy writes itself as JSON text and reads itself back from it.
 */
public class JsonWrapper extends JSONObject implements Serializable {

	private static final long serialVersionUID = 1L;

	public JsonWrapper(JSONObject jo) {
		copyFrom(jo);
	}

	private void copyFrom(JSONObject jo) {
		Iterator<String> keys = jo.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			try {
				// opt returns the stored value, so nested objects and arrays are shared with the
				// source, not deep-copied.
				put(key, jo.opt(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(toString());
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		try {
			copyFrom(new JSONObject((String) in.readObject()));
		} catch (JSONException e) {
			// A malformed string becomes an IOException, the checked type that readObject is
			// allowed to throw.
			throw new IOException(e.getMessage());
		}
	}

}
