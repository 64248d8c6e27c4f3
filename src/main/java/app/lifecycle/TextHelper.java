/*
 * Provides a reversible character transform and a small random integer, each under many alias
 * names. transformText XORs every char with masked bits of a key that rises by one per character.
 * Every other String method forwards to it with either argument order, and every other int method
 * returns randomOffset. Because XOR with the same key sequence undoes itself, applying
 * transformText twice with the same starting key gives back the input.
 */
package app.lifecycle;

import java.util.Random;

public class TextHelper {

    // XORs each character with the running key, which grows by one per character
    public static String transformText(int key, String input) {
        char ch;
        char[] charList = input.toCharArray();
        int j = charList.length;
        int i = 0;
        int k = key;
        // l is 127, so mask is 127 ^ 0x20 = 95, and only bits 0 to 4 and bit 6 of the key can flip
        // a character. For key 1927 the first char is XORed with 1927 & 95 = 7 and the second with
        // 1928 & 95 = 8.
        int l = (4 << 5) - 1;

        // An empty input skips the loop, while a null input fails at toCharArray before the loop
        // is reached.
        for (int mask = l ^ 0x20; i != j; ) {

            ch = charList[i];
            ch ^= k & mask;
            k++;
            charList[i++] = ch;
        }

        return new String(charList, 0, j);
    }


    // The same transformation under the other names and argument order its callers use
    public static String convertText(int key, String input) {
        return transformText(key, input);
    }

    public static String convertText(String input, int key) {
        return transformText(key, input);
    }

    public static String decode(int key, String input) {
        return transformText(key, input);
    }

    public static String decode(String input, int key) {
        return transformText(key, input);
    }

    public static String decodeText(int key, String input) {
        return transformText(key, input);
    }

    public static String decodeText(String input, int key) {
        return transformText(key, input);
    }

    public static String decorate(int key, String input) {
        return transformText(key, input);
    }

    public static String decorate(String input, int key) {
        return transformText(key, input);
    }

    public static String encode(int key, String input) {
        return transformText(key, input);
    }

    public static String encode(String input, int key) {
        return transformText(key, input);
    }

    public static String encodeText(int key, String input) {
        return transformText(key, input);
    }

    public static String encodeText(String input, int key) {
        return transformText(key, input);
    }

    public static String formatText(int key, String input) {
        return transformText(key, input);
    }

    public static String formatText(String input, int key) {
        return transformText(key, input);
    }

    public static String getDynamicKey(int key, String input) {
        return transformText(key, input);
    }

    public static String getDynamicKey(String input, int key) {
        return transformText(key, input);
    }

    public static String inject(int key, String input) {
        return transformText(key, input);
    }

    public static String inject(String input, int key) {
        return transformText(key, input);
    }

    public static String padText(int key, String input) {
        return transformText(key, input);
    }

    public static String padText(String input, int key) {
        return transformText(key, input);
    }

    public static String randomString(int key, String input) {
        return transformText(key, input);
    }

    public static String randomString(String input, int key) {
        return transformText(key, input);
    }

    public static String randomize(int key, String input) {
        return transformText(key, input);
    }

    public static String randomize(String input, int key) {
        return transformText(key, input);
    }

    public static String scramble(int key, String input) {
        return transformText(key, input);
    }

    public static String scramble(String input, int key) {
        return transformText(key, input);
    }

    public static String shiftText(int key, String input) {
        return transformText(key, input);
    }

    public static String shiftText(String input, int key) {
        return transformText(key, input);
    }

    public static String transform(int key, String input) {
        return transformText(key, input);
    }

    public static String transform(String input, int key) {
        return transformText(key, input);
    }

    public static String transformText(String input, int key) {
        return transformText(key, input);
    }

    public static String transformValue(int key, String input) {
        return transformText(key, input);
    }

    public static String transformValue(String input, int key) {
        return transformText(key, input);
    }

    public static String unscramble(int key, String input) {
        return transformText(key, input);
    }

    public static String unscramble(String input, int key) {
        return transformText(key, input);
    }

    public static String wrap(int key, String input) {
        return transformText(key, input);
    }

    public static String wrap(String input, int key) {
        return transformText(key, input);
    }

    /**
     * Each int method from here down to seed returns a fresh randomOffset value.
     */
    public static int checkKey() {
        return randomOffset();
    }

    public static int checkValue() {
        return randomOffset();
    }

    public static int cipherKey() {
        return randomOffset();
    }

    public static int getKey() {
        return randomOffset();
    }

    public static int getRandomInt() {
        return randomOffset();
    }

    public static int getRuntimeOffset() {
        return randomOffset();
    }

    public static int getSeed() {
        return randomOffset();
    }

    public static int key() {
        return randomOffset();
    }

    public static int nextOffset() {
        return randomOffset();
    }

    public static int nextSeed() {
        return randomOffset();
    }

    public static int offset() {
        return randomOffset();
    }

    public static int randomValue() {
        return randomOffset();
    }

    public static int randomize() {
        return randomOffset();
    }

    public static int seed() {
        return randomOffset();
    }

    /**
     * A new Random is created on every call, and nextInt(75) + 1 gives 1 to 75 inclusive. The
     * result is never 0, so callers can use it as the divisor in offset * 5 % offset.
     */
    public static int randomOffset() {

        Random r = new Random();
        return r.nextInt(75) + 1;
    }
}
