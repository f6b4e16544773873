package com.ixtatec.game.math;

/**
 * Helpers for signed fixed point held in an int with 12 fraction bits, so value = x / 4096. ONE is
 * 4096 and 1.5 is 6144. Derived constants are truncated, e.g. PI = 12867.
 */
public abstract class FixedPoint12 {
	public static final int PRECISION = 12;
	public static final int ZERO      = 0;
	public static final int ONE       = (1 << PRECISION);
	public static final int TWO       = (ONE << 1);
	public static final int HALF      = (ONE >> 1);
	public static final int QUARTER   = (ONE >> 2);
	public static final int PI        = (int) (Math.PI * ONE);
	public static final int E         = (int) (Math.E * ONE);
	public static final int PI_TIMES_2 = (int) (2 * Math.PI * ONE);
	public static final int PI_OVER_2  = (int) (0.5 * Math.PI * ONE);
	public static final int PI_OVER_4  = (int) (0.25 * Math.PI * ONE);

	/**
	 * Arithmetic shift floors toward negative infinity: -1.5 (-6144) gives -2.
	 */
	public static int toInt(int x) {
		return x >> PRECISION;
	}

	public static String toString(int x) {
		return "" + (x >> PRECISION) + " + 0." + (x & (ONE - 1));
	}

	public static int toFixedPoint(int x) {
		return x << PRECISION;
	}

	/**
	 * Accepts an optional leading '-' and one '.' or ','. Any other character, a later '-' or a
	 * second separator returns 0, as does an empty string. "1.5" gives 4096 | 20480 / 10 = 6144.
	 * The fraction is truncated, so "0.1" gives 409.
	 */
	public static int toFixedPoint(String str) {
		boolean decimalPointEncountered = false;
		boolean negative = false;
		long whole = 0;
		long fraction = 0;
		long divisor = 1;

		for (int i = 0; i < str.length(); ++i) {
			switch (str.charAt(i)) {
			case '-':
				if (i == 0) {
					negative = true;
				} else {
					return 0;
				}
				break;

			case '.':
			case ',': // comma is accepted as a decimal separator too
				if (decimalPointEncountered) {
					return 0;
				} else {
					decimalPointEncountered = true;
				}
				break;

			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				if (decimalPointEncountered) {
					// Every multiple of 1 / 4096 has at most twelve decimal digits, so later
					// digits cannot change the truncated result.
					if (divisor < 1000000000000L) {
						fraction = (fraction * 10) + (str.charAt(i) - '0');
						divisor *= 10;
					}
				} else {
					whole = (whole * 10) + (str.charAt(i) - '0');
				}
				break;

			default:
				return 0;
			}
		}

		// OR acts as addition because the fraction part is below ONE and so fits in the low 12
		// bits.
		int result = (int) ((whole << PRECISION) | ((fraction << PRECISION) / divisor));
		if (negative) result = -result;
		return result;
	}

	/**
	 * Widens to long so the product, with 24 fraction bits, cannot overflow before the shift: 1.5
	 * * 2 is 6144 * 8192 >> 12 = 12288 (3.0).
	 */
	public static int multiply(int x, int y) {
		return (int) (((long) x * (long) y) >> PRECISION);
	}

	/**
	 * y must not be 0, since the long division throws ArithmeticException. divide(ONE, TWO) =
	 * (2^36 / 8192) >> 12 = 2048, i.e. HALF.
	 */
	public static int divide(int x, int y) {
		return (int) ((((long) x << (PRECISION * 2)) / y) >> PRECISION);
	}

	/**
	 * Floors the quotient by clearing its fraction bits, so for y > 0 the result lies in [0, y):
	 * 7.5 mod 2 = 1.5 and -1 mod 2 = 1.
	 */
	public static int modulus(int x, int y) {
		return x - multiply(divide(x, y) >> PRECISION << PRECISION, y);
	}

	/**
	 * Takes a fixed 8 Newton steps from the guess (x + ONE) / 2, so large inputs far from that
	 * guess are not fully converged. x = -ONE makes the first guess 0, and divide throws.
	 */
	public static int sqrt(int x) {
		int guess = (x + ONE) >> 1;
		for (int i = 0; i < PRECISION - 4; ++i) {
			guess = (guess + divide(x, guess)) >> 1;
		}

		return guess;
	}

	/**
	 * Tests the HALF bit, so halves round away from zero: 2.5 (10240) gives 3.0 and -2.5 gives
	 * -3.0. Negatives are rounded by magnitude so both signs match, and 0 takes that path and
	 * stays 0.
	 */
	public static int round(int n) {
		if (n > 0) {
			if ((n & HALF) != 0) {
				return (((n + ONE) >> PRECISION) << PRECISION);
			}
			return (n >> PRECISION) << PRECISION;
		}

		n = -n;
		if ((n & HALF) != 0) {
			n = (((n + ONE) >> PRECISION) << PRECISION);
		} else {
			n = (n >> PRECISION) << PRECISION;
		}
		return -n;
	}

	// Constants for computing sines and cosines.
	static final int SK1  =   31;
	static final int SK2  =  680;
	static final int CK1  =  145;
	static final int CK2  = 2034;

	// Constants for computing tangents.
	static final int TK1  =  832;
	static final int TK2  = 1300;

	// Constants for computing arctangents.
	static final int AT1  =    85;
	static final int AT2  =   348;
	static final int AT3  =   737;
	static final int AT4  =  1352;
	static final int AT5  =  ONE - 1;

	// Constants for computing arcsines and arccosines.
	static final int AS1  =   -76;
	static final int AS2  =   304;
	static final int AS3  =   868;
	static final int AS4  = PI_OVER_2;

	public static int sin(int x) {
		x = modulus(x, 2 * PI); // Normalize to 0..2*PI.
		int s = 1;
		// Folds x into [0, PI_OVER_2] by sine's symmetries, keeping the sign in s, so the
		// polynomial below only sees that interval.
		if (x > PI_OVER_2 && x <= PI) {
			x = PI - x;
		} else if (x > PI && x <= (PI + PI_OVER_2)) {
			// Negative-valued on this interval.
			x -= PI;
			s = -1;
		} else if (x > (PI + PI_OVER_2)) {
			// Negative-valued on this interval.
			x = 2 * PI - x;
			s = -1;
		}

		int a = multiply(x, x);
		return s * multiply(x, (ONE + multiply(-SK2 + multiply(a, SK1), a)));
	}

	public static int cos(int x) {
		x = modulus(x, 2 * PI); // Normalize to 0..2*PI.
		int s = 1;
		if (x > PI_OVER_2 && x <= PI) {
			// Negative-valued on this interval.
			x = PI - x;
			s = -1;
		} else if (x > PI_OVER_2 && x <= (PI + PI_OVER_2)) {
			// Negative-valued on this interval.
			x -= PI;
			s = -1;
		} else if (x > (PI + PI_OVER_2)) {
			x = 2 * PI - x;
		}

		int a = multiply(x, x);
		// s is only 1 or -1, so a plain multiply applies it.
		return (ONE + multiply((-CK2 + multiply(a, CK1)), a)) * s;
	}

	/**
	 * No range reduction here or in arcTan: x goes into the polynomial as given.
	 */
	public static int tan(int x) {
		int a = multiply(x, x);
		return multiply(x, ONE + multiply(TK2 + multiply(TK1, a), a));
	}

	public static int arcTan(int x) {
		int a = multiply(x, x);
		return multiply(x, (AT5 + multiply((-AT4 + multiply((AT3 + multiply((-AT2 + multiply(AT1, a)), a)), a)), a)));
	}

	/**
	 * This is PI_OVER_2 minus the exact expression arcCos returns, so for x from 0 to ONE
	 * arcSin(x) + arcCos(x) is exactly PI_OVER_2; a negative x is reflected to -x. x above ONE
	 * makes the sqrt argument negative.
	 */
	public static int arcSin(int x) {
		if (x < 0) return -arcSin(-x);
		return (PI_OVER_2 - multiply(sqrt(ONE - x), (PI_OVER_2 + multiply(-AS3 + multiply(AS2 + multiply(AS1, x), x), x))));
	}

	public static int arcCos(int x) {
		if (x < 0) return PI - arcCos(-x);
		return multiply(sqrt(ONE - x), (PI_OVER_2 + multiply(-AS3 + multiply(AS2 + multiply(AS1, x), x), x)));
	}
}
