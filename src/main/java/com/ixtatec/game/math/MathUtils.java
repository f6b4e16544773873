package com.ixtatec.game.math;

public final class MathUtils {
	private MathUtils() {}

	/**
	 * n >> 31 is 0 or -1, so negatives are flipped and incremented. Integer.MIN_VALUE comes back
	 * unchanged.
	 */
	public static final int abs(int n) {
		return (n ^ (n >> 31)) - (n >> 31);
	}

	/// Returns the lesser of two numbers.
	public static final int min(int n1, int n2) {
		// if ((n1 - n2) < 0), roughly, return n1 else return n2.
		int mask = (n1 - n2) >> 31;
		return ((n2 & ~mask) | (n1 & mask));
	}

	/// Returns the greater of two numbers.
	public static final int max(int n1, int n2) {
		// if ((n1 - n2) < 0), roughly, return n2 else return n1.
		int mask = (n1 - n2) >> 31;
		return ((n2 & mask) | (n1 & ~mask));
	}

	/// Caps a value at a greater number.
	public static final int cap(int number, int max) {
		// Roughly: number > max gives max, number < 0 gives 0, else number.
		return (number & ~(number >> 31) & ~((max - number) >> 31)) | (((max - number) >> 31) & max);
	}

	/**
	 * % truncates toward zero, so negative inputs move up: nearestFloor(-7, 5) is -5. A
	 * granularity of 0 throws ArithmeticException.
	 */
	public static final int nearestFloor(int input, int granularity) {
		int remainder = input % granularity;
		return (input - remainder);
	}

	/**
	 * Always adds granularity, so an exact multiple moves up a step: nearestCeiling(10, 5) is 15.
	 */
	public static final int nearestCeiling(int input, int granularity) {
		int remainder = input % granularity;
		return (input - remainder + granularity);
	}
}
