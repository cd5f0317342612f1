/*
 * Wraps an int so it can key a hash map; equals and hashCode both use only value, so equal ids
 * find the same entry.
 */
package main.java.Status;

/**
 * 付箋ウィンドウのID（付箋マップのキー）
 */
public class WindowId {
	public final int value;

	public WindowId(int value) {
		this.value = value;
	}

	public WindowId(WindowId id) {
		this(id.value);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof WindowId && ((WindowId) obj).value == value;
	}

	@Override
	public int hashCode() {
		return Integer.hashCode(value);
	}
}
