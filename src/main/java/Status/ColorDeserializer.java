/*
 * Rebuilds a Color from a JSON object whose integer fields r, g, b and a were written by
 * ColorSerializer; Gson calls deserialize when this adapter is registered for Color.
 */
package main.java.Status;

import java.awt.Color;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * ColorSerializerで保存したJsonをColorに戻す
 */
public class ColorDeserializer implements JsonDeserializer<Color> {
	@Override
	public Color deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		JsonObject value = json.getAsJsonObject();
		// A missing key makes get return null, so getAsInt fails; alpha goes last, as the Color
		// constructor expects.
		return new Color(
				value.get("r").getAsInt(),
				value.get("g").getAsInt(),
				value.get("b").getAsInt(),
				value.get("a").getAsInt());
	}
}
