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
        int l = (4 << 5) - 1;

        for (int mask = l ^ 0x20; i != j; ) {

            ch = charList[i];
            ch ^= k & mask;
            k++;
            charList[i++] = ch;
        }

        return new String(charList, 0, j);
    }

    public static int randomOffset() {

        Random r = new Random();
        return r.nextInt(75) + 1;
    }
}
