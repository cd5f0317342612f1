/*
 * Immutable integer pair for positions or sizes; GetPoint returns a new Point on each call.
 */
package main.java.Status;

import java.awt.Point;

/**
 * 座標やサイズを表す値クラス（x, y）
 */
public class Vector2 {
	public final int x;
	public final int y;

	public Vector2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 value) {
		this(value.x, value.y);
	}

	public Point GetPoint() {
		return new Point(x, y);
	}
}
