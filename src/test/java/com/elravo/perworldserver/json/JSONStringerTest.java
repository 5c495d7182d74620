/*
 * Checks that chained JSONStringer calls for an object holding a string and a two-number array
 * give compact JSON text.
 */
package com.elravo.perworldserver.json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JSONStringerTest{

	@Test
	public void buildsJSONText() {
		assertEquals("{\"name\":\"world\",\"worlds\":[1,2]}", new JSONStringer().object().key("name").value("world").key("worlds").array().value(1).value(2).endArray().endObject().toString());
	}

}
