/*
 * Generates a four-character code and draws it on a 100 by 40 bitmap with random colours, weights
 * and skew, plus three noise lines. getInstance returns one shared instance, so getCode reads
 * whatever the latest createBitmap call produced anywhere.
 */
package com.solrivex.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图片验证码
 */
public class Code {
	private static final char[] CHARS = {'2', '3', '4', '5', '6', '7', '8', '9',
			'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r',
			's', 't', 'u', 'v', 'w', 'x', 'y', 'z', 'A', 'B', 'C', 'D', 'E', 'F', 'G',
			'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 100, HEIGHT = 40;
	private static final int LINE_NUMBER = 3;

	private static Code bmpCode;
	private final Random random = new Random();
	private String code = "";

	public static Code getInstance() {
		if (bmpCode == null)
			bmpCode = new Code();
		return bmpCode;
	}

	/** 每次调用生成新的验证码并画出图片 */
	public Bitmap createBitmap() {
		Bitmap bp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bp);
		code = createCode();
		c.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The text size is 26 (40*2/3 in integer maths). Baselines fall between 26 and 30, and
		// each character starts 20 to 23 pixels after the previous one, beginning at x 10.
		paint.setTextSize(HEIGHT * 2 / 3);
		int x = 10;
		for (int i = 0; i < code.length(); i++) {
			paint.setColor(randomColor());
			paint.setFakeBoldText(random.nextBoolean());
			// nextInt(11)/10 gives 0.0 to 1.0 in tenths, so the skew runs from -0.5 to 0.5.
			paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
			c.drawText(String.valueOf(code.charAt(i)), x, HEIGHT * 3 / 4 - random.nextInt(5), paint);
			x += 20 + random.nextInt(4);
		}
		for (int i = 0; i < LINE_NUMBER; i++) {
			paint.setColor(randomColor());
			paint.setStrokeWidth(1);
			c.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bp;
	}

	/** 当前验证码（小写） */
	public String getCode() {
		// The code is lower-cased here, so a caller comparing user input must lower-case it too
		// for a case-insensitive match.
		return code.toLowerCase();
	}

	private String createCode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		return sb.toString();
	}

	private int randomColor() {
		// Each channel is below 200, so no stroke is pure white against the white background.
		return Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200));
	}
}
