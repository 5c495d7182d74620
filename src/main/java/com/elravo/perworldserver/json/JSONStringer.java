package com.elravo.perworldserver.json;

import java.io.StringWriter;

import org.json.JSONWriter;

/**
 * A JSONStringer is a JSONWriter that produces a string.
 */
public class JSONStringer extends JSONWriter {
	/**
	 * Make a fresh JSONStringer. It can be used to build one JSON text.
	 */
	public JSONStringer() {
		// The StringWriter buffers all output, so toString can return it as one string.
		super(new StringWriter());
	}

	/**
	 * Return the JSON text. This method is used to obtain the product of
	 * the JSONStringer instance. It will return <code>null</code> if there
	 * was a problem in the construction of the JSON text (such as the calls to
	 * <code>array</code> were not properly balanced with calls to
	 * <code>end</code>).
	 * @return The JSON text.
	 */
	@Override
	public String toString() {
		// Text is returned only when mode is 'd'. Any other mode yields null.
		return this.mode == 'd' ? this.writer.toString() : null;
	}
}
