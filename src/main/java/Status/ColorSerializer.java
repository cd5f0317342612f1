/*
 * Turns a Color into a JSON object with integer fields r, g, b and a, each 0 to 255, the form that
 * ColorDeserializer reads back.
 */
package main.java.Status;

import java.awt.Color;
import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * ColorをJsonに変換する（r, g, b, a）
 */
public class ColorSerializer implements JsonSerializer<Color> {
	@Override
	public JsonElement serialize(Color color, Type type, JsonSerializationContext context) {
		JsonObject json = new JsonObject();
		json.addProperty("r", color.getRed());
		json.addProperty("g", color.getGreen());
		json.addProperty("b", color.getBlue());
		// Alpha is stored too, so transparency survives the round trip through JSON.
		json.addProperty("a", color.getAlpha());
		return json;
	}
}
