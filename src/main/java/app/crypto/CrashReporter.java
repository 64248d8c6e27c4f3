/*
 * Handles uncaught exceptions by building each log text from TextHelper.transformText with a
 * numeric key and logging it under the CrashReporter tag. Every Integer.parseInt("0") flag
 * evaluates to zero, so each if/else always takes the same branch. The remaining locals only carry
 * keys, divisors and tags from one step to the next. The three Logger calls run in a fixed order:
 * the class entry, then the message entry, then the closing entry.
 */
package app.crypto;

import app.lifecycle.TextHelper;
import app.logging.Logger;
import app.text.TextDecoder;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

	public static final String TAG;

	static {
		TAG = "CrashReporter";
	}

	// Logs the exception class, its message and a closing line, then ends the process.
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		String tag = TAG;
		StringBuilder sb = new StringBuilder();
		String digits = "0";
		int flag = Integer.parseInt("0");
		int step = 13;
		int stage;
		int classKey;
		// flag is zero, so classKey becomes 49 and stage 10; the nonzero stage then makes
		// classDivisor equal to the checkValue result.
		if (flag != 0) {
			stage = 13;
			classKey = 1;
		} else {
			classKey = 49;
			stage = 10;
		}
		int lastStage = 2;
		int classCheck;
		int classDivisor;
		int classFactor;
		if (stage != 0) {
			classCheck = TextHelper.checkValue();
			classDivisor = classCheck;
			classFactor = 2;
		} else {
			classCheck = 1;
			classDivisor = 1;
			classFactor = 1;
		}
		// For a nonzero check whose double does not overflow, check*2 is a multiple of check, so
		// the remainder is zero and the second argument is empty.
		String classLabel = TextHelper.transformText(classKey,
				classCheck * classFactor % classDivisor != 0 ? TextHelper.transformText(87, "") : "");
		int classFlag = Integer.parseInt("0");
		String finalTag = null;
		Class<?> exceptionClass;
		if (classFlag != 0) {
			exceptionClass = null;
		} else {
			sb.append(classLabel);
			exceptionClass = ex.getClass();
		}
		// Appending the Class object writes its toString form after the label.
		Logger.log(tag, sb.append(exceptionClass).toString());

		int messageFlag = Integer.parseInt("0");
		String fallback = "";
		String number;
		StringBuilder messageBuilder;
		String messageTag;
		if (messageFlag != 0) {
			number = "";
			messageBuilder = null;
			messageTag = null;
		} else {
			messageBuilder = new StringBuilder();
			messageTag = tag;
			number = "";
			step = 2;
		}
		int messageKey;
		if (step != 0) {
			messageKey = 55;
			number = "0";
		} else {
			messageKey = 1;
		}
		int messageCheck;
		int messageDivisor;
		int messageFactor;
		if (Integer.parseInt(number) != 0) {
			messageCheck = 1;
			messageDivisor = 1;
			messageFactor = 1;
		} else {
			messageCheck = TextHelper.checkValue();
			messageFactor = 5;
			messageDivisor = messageCheck;
		}
		String message = TextHelper.transformText(messageKey,
				messageCheck * messageFactor % messageDivisor != 0 ? TextDecoder.transformText("", 77) : "");
		if (Integer.parseInt("0") != 0) {
			fallback = "";
			lastStage = 7;
		} else {
			messageBuilder.append(message);
			// getMessage can return null; StringBuilder.append then writes the four letters null.
			message = ex.getMessage();
		}
		int offset;
		// lastStage is still 2 here, so the message entry is logged and offset starts at 0.
		if (lastStage != 0) {
			Logger.log(messageTag, messageBuilder.append(message).toString());
			offset = 0;
		} else {
			offset = lastStage + 6;
			digits = fallback;
		}

		int numerator;
		int denominator;
		if (Integer.parseInt(digits) != 0) {
			offset += 11;
			numerator = 256;
			denominator = 256;
		} else {
			// digits is still "0", so offset becomes 7, finalTag gets the tag, and the division
			// below gives finalKey 1060 / 180 = 5 after integer truncation.
			offset += 7;
			denominator = 180;
			finalTag = tag;
			numerator = 1060;
		}
		int finalKey;
		int finalCheck;
		if (offset != 0) {
			finalKey = numerator / denominator;
			finalCheck = TextHelper.checkValue();
		} else {
			finalKey = 1;
			finalCheck = 1;
		}
		Logger.log(
			finalTag,
			TextHelper.transformText(finalKey, (finalCheck * 4 % finalCheck != 0 ? TextHelper.transformText(31, "") : "")));

		// Ends the JVM with status 1; the thread that threw never continues past this handler.
		System.exit(1);
	}
}
