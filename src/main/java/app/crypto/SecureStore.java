/*
 * Encrypts string secrets with AES-GCM under a key derived from device identifiers, returns them
 * as Base64Codec text, and reverses the process. The entry points are saveSecret and decryptValue.
 * Both call getKeyDigest, which hashes the Android id plus a stored preference value (or the
 * install id) with SHA-256. They then go through encryptToString or decryptToString, which size
 * the buffers and call processCipher; that builds a 32-byte AES key and dispatches to encryptGcm
 * or decryptGcm. Both directions share one layout: a 32-byte GCM block (16 cipher bytes plus a
 * 16-byte tag), then the remaining buffer bytes, then the 12-byte IV at the end. Many branches
 * test Integer.parseInt("0") != 0, which is false, so only their else path runs; the rest builds
 * log tags through TextHelper and StringDecoder for Logger.
 */
package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import app.logging.Logger;
import app.strings.StringDecoder;
import app.lifecycle.TextHelper;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecureStore {

    /**
     * Extends Error, so it is unchecked and passes through catch blocks that only catch Exception;
     * getKeyDigest throws it when SHA-256 cannot be obtained.
     */
    public static class CryptoException extends Error {

        public CryptoException() {
        }

        public CryptoException(String detailMessage) {
            super(detailMessage);
        }

        public CryptoException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public CryptoException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * getKeyDigest passes this context to DeviceUtils to read the Android id and the install id,
     * so it must be set before any encrypt or decrypt call.
     */
    public Context context;

    /**
     * Instantiates a new Secure Store
     */
    public SecureStore(Context context) {
        this.context = context;
    }

    /**
     * Encrypts the secret with the key digest and returns it encoded; a null secret gives "".
     */
    public String saveSecret(String secret) {
        // Every "0" flag parses to zero, so each branch guarded by a parsed flag being non-zero
        // takes its else path; the real work is the logging plus the single encryption call near
        // the end.
        String suffixFlag = "0";
        int parsed = Integer.parseInt("0");
        int suffixSeed = 1;
        int tagSeed;
        int tagDivisor;
        int tagKey;
        if (parsed != 0) {
            tagSeed = 1;
            tagDivisor = 1;
            tagKey = 1;
        } else {
            // tagDivisor equals tagSeed, so the ternary below picks the empty string whenever
            // tagSeed * 2 does not overflow; a zero seed would make the remainder throw
            // ArithmeticException.
            tagSeed = TextHelper.randomOffset();
            tagKey = 78;
            tagDivisor = tagSeed;
        }
        int prefixFactor = 2;
        String tag = TextHelper.transformText(tagKey,
                tagSeed * 2 % tagDivisor == 0 ? "" : StringDecoder.decode("", 66));
        int parsedMessage = Integer.parseInt("0");
        StringBuilder resultMessage = null;
        int lengthStage = 11;
        int lengthBuilderStage = 12;
        String resultFlag = "0";
        String prefixFlag;
        StringBuilder secretMessage;
        int messageStage;
        if (parsedMessage != 0) {
            prefixFlag = "0";
            secretMessage = null;
            messageStage = 11;
        } else {
            secretMessage = new StringBuilder();
            messageStage = 12;
            prefixFlag = "0";
        }
        int prefixKey;
        if (messageStage != 0) {
            prefixKey = 2835;
            prefixFlag = "0";
        } else {
            prefixKey = 1;
        }
        int prefixSeed;
        if (Integer.parseInt(prefixFlag) != 0) {
            prefixFactor = 1;
            prefixSeed = 1;
        } else {
            prefixSeed = TextHelper.randomOffset();
        }
        String prefix = TextHelper.transformText(prefixKey,
                prefixSeed * prefixFactor % prefixSeed != 0 ? TextHelper.transformText(44, "") : "");
        String logFlag;
        int appendStage;
        if (Integer.parseInt("0") != 0) {
            logFlag = "0";
            appendStage = 11;
        } else {
            // secretMessage is non-null only because the earlier else branch created it, so this
            // append depends on that order.
            secretMessage.append(prefix);
            appendStage = 12;
            logFlag = "0";
        }
        int lengthTagKey;
        if (appendStage != 0) {
            Logger.log(tag, secretMessage.toString());
            lengthTagKey = 116;
            logFlag = "0";
        } else {
            lengthTagKey = 0;
        }
        int lengthTagSeed;
        if (Integer.parseInt(logFlag) != 0) {
            lengthTagKey = 1;
            lengthTagSeed = 1;
        } else {
            // lengthTagKey was set to 116 in the logging branch above, so it ends as 116 - 31 = 85
            // before lengthTag is built.
            lengthTagKey -= 31;
            lengthTagSeed = TextHelper.randomOffset();
        }
        String lengthTag = TextHelper.transformText(lengthTagKey,
                lengthTagSeed * 4 % lengthTagSeed != 0 ? TextHelper.transformText(51, "") : "");
        String lengthFlag;
        StringBuilder lengthMessage;
        if (Integer.parseInt("0") != 0) {
            lengthFlag = "0";
            lengthMessage = null;
        } else {
            lengthMessage = new StringBuilder();
            lengthBuilderStage = 6;
            lengthFlag = "0";
        }
        int lengthPrefixKey;
        if (lengthBuilderStage != 0) {
            lengthPrefixKey = 371;
            lengthFlag = "0";
        } else {
            lengthPrefixKey = 1;
        }
        int lengthPrefixSeed;
        int lengthPrefixDivisor;
        int lengthPrefixFactor;
        if (Integer.parseInt(lengthFlag) != 0) {
            lengthPrefixSeed = 1;
            lengthPrefixDivisor = 1;
            lengthPrefixFactor = 1;
        } else {
            lengthPrefixSeed = TextHelper.randomOffset();
            lengthPrefixFactor = 5;
            lengthPrefixDivisor = lengthPrefixSeed;
        }
        String lengthPrefix = TextHelper.transformText(lengthPrefixKey,
                lengthPrefixSeed * lengthPrefixFactor % lengthPrefixDivisor != 0
                        ? TextHelper.transformText(80, "") : "");
        int secretLength;
        if (Integer.parseInt("0") != 0) {
            lengthStage = 13;
            secretLength = 1;
        } else {
            lengthMessage.append(lengthPrefix);
            // Only the length of the secret goes to the log, never its content; a null secret logs
            // 0.
            secretLength = secret != null ? secret.length() : 0;
        }
        // lengthStage keeps its initial 11 because the else branch above never changes it, so this
        // log always runs.
        if (lengthStage != 0) {
            Logger.log(lengthTag, lengthMessage.append(secretLength).toString());
        }
        // A null secret skips encryption and yields the empty string. Otherwise the key digest is
        // recomputed on every call, so the result depends on the device id and stored preference
        // at that moment.
        String encSecret = secret != null ? encryptToString(secret, getKeyDigest()) : "";
        int resultSeed;
        int resultTagDivisor;
        int resultTagKey;
        if (Integer.parseInt("0") != 0) {
            resultSeed = 1;
            resultTagDivisor = 1;
            resultTagKey = 1;
        } else {
            resultSeed = TextHelper.randomOffset();
            resultTagKey = 231;
            resultTagDivisor = resultSeed;
        }
        String resultTag = TextHelper.transformText(resultTagKey,
                resultSeed * 4 % resultTagDivisor != 0 ? StringDecoder.decode("", 1) : "");
        int resultStage;
        if (Integer.parseInt("0") != 0) {
            resultStage = 10;
            resultFlag = "0";
        } else {
            resultMessage = new StringBuilder();
            resultStage = 8;
        }
        int resultFactor = 3;
        int resultPrefixKey;
        if (resultStage != 0) {
            resultPrefixKey = 3;
        } else {
            resultPrefixKey = 1;
            suffixFlag = resultFlag;
        }
        int resultDivisor;
        if (Integer.parseInt(suffixFlag) != 0) {
            resultDivisor = 1;
            resultFactor = 1;
        } else {
            suffixSeed = TextHelper.randomOffset();
            resultDivisor = suffixSeed;
        }
        // The returned value was fixed before this last log; the logged message is only derived
        // prefix text.
        Logger.log(resultTag,
                resultMessage.append(TextHelper.transformText(resultPrefixKey,
                        suffixSeed * resultFactor % resultDivisor != 0 ? StringDecoder.decode("", 19) : "")).toString());
        return encSecret;
    }

    /**
     * Digest of the device id followed by the stored value, or the install id when none is stored.
     */
    public final byte[] getKeyDigest() {
        SharedPreferences prefs = PrefsHelper.getPrefs();
        int seed = StringDecoder.seed();
        int check = seed * 4 % seed;
        int stage = 5;
        String k;
        if (check != 0) {
            k = TextHelper.transformText(5, "");
        } else {
            k = "";
        }
        // keyT is the preference key read below; because Integer.parseInt("0") is zero, it is
        // always the decoded form of k.
        String keyT = Integer.parseInt("0") == 0 ? StringDecoder.decode(k, 2135) : k;
        StringBuilder message = null;
        // A non-empty stored value becomes the second half of the key source and only triggers a
        // log. A null or empty value falls back to the install id from DeviceUtils.
        String timestamp = prefs.getString(keyT, null);
        if (timestamp != null && !timestamp.equals("")) {
            int tagSeed = StringDecoder.seed();
            String tag;
            if (tagSeed * 4 % tagSeed != 0) {
                tag = TextHelper.transformText(83, "");
            } else {
                tag = "";
            }
            String flag;
            if (Integer.parseInt("0") != 0) {
                flag = "0";
            } else {
                tag = StringDecoder.decode(tag, 147);
                stage = 7;
                flag = "0";
            }
            if (stage != 0) {
                message = new StringBuilder();
                flag = "0";
            }
            int prefixSeed;
            int prefixFactor;
            int prefixDivisor;
            if (Integer.parseInt(flag) != 0) {
                prefixSeed = 1;
                prefixFactor = 1;
                prefixDivisor = 1;
            } else {
                prefixSeed = StringDecoder.seed();
                prefixFactor = 3;
                prefixDivisor = prefixSeed;
            }
            String prefix;
            if (prefixSeed * prefixFactor % prefixDivisor != 0) {
                prefix = TextHelper.transformText(120, "");
            } else {
                prefix = "";
            }
            Logger.log(tag,
                    message.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(prefix, 4) : prefix).toString());
        } else {
            timestamp = DeviceUtils.getInstallId(context);
        }

        // The key source is the Android id, omitted when null, followed by the stored value or
        // install id. StringBuffer.append of a null String adds the four characters "null".
        StringBuffer key = new StringBuffer();
        String deviceId = DeviceUtils.getAndroidId(context);
        if (deviceId != null) {
            key.append(deviceId);
        }
        StringBuffer keySource = key.append(timestamp);
        try {
            int algorithmSeed = StringDecoder.seed();
            String algorithm;
            if (algorithmSeed * 2 % algorithmSeed != 0) {
                algorithm = TextHelper.transformText(85, "");
            } else {
                algorithm = "";
            }
            MessageDigest digest = MessageDigest.getInstance(
                    "SHA-256");
            // getBytes() uses the platform default charset, so for non-ASCII ids the digest, and
            // with it the key, depends on that charset.
            digest.update(keySource.toString().getBytes());
            // The digest is 32 bytes, but processCipher copies only its first 16 into the AES key.
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            int errorSeed;
            // A missing SHA-256 provider surfaces as the unchecked CryptoException, with the
            // original exception attached as its cause.
            throw new CryptoException(StringDecoder.decode((errorSeed = StringDecoder.seed()) * 4 % errorSeed != 0
                    ? StringDecoder.decode("", 104) : "", 193), e);
        }
    }

    /**
     * Encrypts the first 16 bytes of data into the first 32 bytes of output, writes the cipher's IV
     * into the 12 bytes at data.length - 12 and copies the rest of data after the encrypted block.
     *
     * @param data the data
     * @param output receives the result
     * @param key the key
     * @throws GeneralSecurityException If the security configuration could not
     *             be completed
     */
    public final void encryptGcm(byte[] data, byte[] output, byte[] key) throws GeneralSecurityException {
        String caseTemp = "0";
        int seed;
        int divisor;
        int transformKey;
        if (Integer.parseInt("0") != 0) {
            seed = 1;
            divisor = 1;
            transformKey = 1;
        } else {
            seed = TextHelper.randomOffset();
            transformKey = 385;
            divisor = seed;
        }
        // A fresh Cipher initialized without parameters generates a random IV on each call, so
        // equal clear texts encrypt differently and the IV must travel with the result.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

        int keySeed;
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] cipherText = null;
        int stage;
        String stageFlag;
        byte[] iv;
        if (Integer.parseInt("0") != 0) {
            stage = 13;
            stageFlag = "0";
            iv = null;
        } else {
            iv = cipher.getIV();
            stageFlag = "0";
            stage = 8;
        }
        int step;
        if (stage != 0) {
            // Puts the 12-byte IV in the last 12 bytes of output. This assumes output is as long
            // as data, as encryptToString arranges, and at least 12 bytes long.
            System.arraycopy(iv, 0, output, data.length - 12, 12);
            step = 0;
        } else {
            step = stage + 8;
            caseTemp = stageFlag;
        }
        if (Integer.parseInt(caseTemp) != 0) {
            step += 10;
        } else {
            // Only data[0..16) goes to doFinal; 16 bytes in gives 16 cipher bytes plus the 16-byte
            // tag, which the next copy expects as exactly 32.
            cipherText = cipher.doFinal(Arrays.copyOfRange(data, 0, 16));
            step += 8;
        }
        if (step != 0) {
            System.arraycopy(cipherText, 0, output, 0, 32);
        }
        // Copies data[16 .. length - 28) to output[32 ..), filling the gap between the GCM block
        // and the IV: 16 bytes were consumed, 32 written and 12 reserved, hence length - 44. A
        // 44-byte buffer copies nothing; a shorter one gives a negative length and arraycopy
        // throws.
        System.arraycopy(data, 16, output, 32, data.length - 44);
    }

    /**
     * Builds a 32-byte key from the first 16 bytes of key and a fixed suffix, then encrypts
     * (mode 1) or decrypts data into output.
     *
     * @param mode 1 to encrypt, anything else to decrypt
     * @param data the input data
     * @param key the key material
     * @param output receives the result
     */
    public final void processCipher(int mode, byte[] data, byte[] key, byte[] output) {
        // tempKey is 32 bytes, so SecretKeySpec yields a 256-bit AES key; key must hold at least
        // 16 bytes or this copy throws.
        byte[] tempKey = new byte[32];
        int stage;
        if (Integer.parseInt("0") != 0) {
            stage = 10;
            tempKey = null;
        } else {
            System.arraycopy(key, 0, tempKey, 0, 16);
            stage = 9;
        }
        int seed;
        int factor;
        int divisor;
        if (stage != 0) {
            seed = StringDecoder.seed();
            factor = 2;
            divisor = seed;
        } else {
            seed = 1;
            divisor = 1;
            factor = 1;
        }
        // The upper half of the AES key comes from this fixed literal of 16 ASCII characters,
        // exactly filling bytes 16 to 31, so only the lower half differs between devices.
        System.arraycopy(
                "lorvario.mobile1".getBytes(),
                0,
                tempKey,
                16,
                16);
        try {
            // Mode 1 encrypts; any other value, including the 2 passed by decryptToString,
            // decrypts.
            if (isEncryptMode(mode)) {
                encryptGcm(data, output, tempKey);
            } else {
                decryptGcm(data, output, tempKey);
            }
        } catch (GeneralSecurityException e) {
            int errorSeed;
            throw new RuntimeException(StringDecoder.decode((errorSeed = StringDecoder.seed()) * 2 % errorSeed == 0
                    ? ""
                    : TextHelper.transformText(23, ""), 12), e);
        }
    }

    /**
     * Decrypts data whose last 12 bytes hold the IV: the first 32 bytes are decrypted into the
     * first 16 bytes of output and the bytes between them and the IV are copied after it.
     *
     * @param data the data
     * @param output receives the clear text
     * @param key the key
     * @throws GeneralSecurityException If the security configuration could not
     *             be completed
     */
    public final void decryptGcm(byte[] data, byte[] output, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        int parsed = Integer.parseInt("0");
        byte[] buffTemp = null;
        String flag;
        int stage;
        if (parsed != 0) {
            flag = "0";
            stage = 10;
            iv = null;
        } else {
            // Reads the IV from the last 12 bytes, where encryptGcm stored it; data shorter than
            // 12 bytes makes this copy throw.
            System.arraycopy(data, data.length - 12, iv, 0, 12);
            stage = 6;
            flag = "0";
        }
        GCMParameterSpec gcmSpec;
        int step;
        if (stage != 0) {
            // The 128-bit tag length matches the 16-byte tag that encryptGcm produces, so the
            // 32-byte block below splits into 16 cipher bytes and 16 tag bytes.
            gcmSpec = new GCMParameterSpec(128, iv);
            flag = "0";
            step = 0;
        } else {
            step = stage + 10;
            gcmSpec = null;
        }
        int parsedFlag = Integer.parseInt(flag);
        int copyStage = 13;
        int high;
        int low;
        if (parsedFlag != 0) {
            step += 13;
            gcmSpec = null;
            high = 0;
            low = 0;
        } else {
            step += 3;
            high = 39;
            low = 16;
        }
        int seed;
        int transformKey;
        int divisor;
        if (step != 0) {
            seed = TextHelper.randomOffset();
            transformKey = high - low;
            divisor = seed;
        } else {
            divisor = 1;
            seed = 1;
            transformKey = 1;
        }
        Cipher dDencipher = Cipher.getInstance("AES/GCM/NoPadding");
        int keySeed;
        dDencipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                gcmSpec);
        if (Integer.parseInt("0") == 0) {
            // doFinal checks the tag and throws AEADBadTagException, a GeneralSecurityException,
            // when the key, IV or block do not match.
            buffTemp = dDencipher.doFinal(Arrays.copyOfRange(data, 0, 32));
            copyStage = 15;
        }
        if (copyStage != 0) {
            System.arraycopy(buffTemp, 0, output, 0, 16);
        }
        // Mirrors encryptGcm: the bytes between the 32-byte block and the trailing IV go to
        // output[16 ..). Output ends up with 28 bytes it never fills, which stay zero when it is a
        // fresh array, as in decryptToString.
        System.arraycopy(data, 32, output, 16, data.length - 44);
    }

    /**
     * Encrypts the clear text to the cipher text.
     *
     * @param clearText the clear text
     * @param key the key material
     * @return the encoded cipher text
     */
    public String encryptToString(String clearText, byte[] key) {
        int length = clearText.getBytes().length;
        int parsed = Integer.parseInt("0");
        String tagFlag = "0";
        int tagStage = 0;
        String flag;
        int padBase;
        int stage;
        if (parsed != 0) {
            flag = "0";
            stage = 6;
            padBase = 0;
        } else {
            // Reserves 12 bytes for the IV; the next step adds 16 for the GCM tag.
            length += 12;
            stage = 15;
            padBase = 16;
            flag = "0";
        }
        int logLength = 1;
        int textLength;
        if (stage != 0) {
            length += padBase;
            textLength = clearText.getBytes().length;
            flag = "0";
            padBase = 16;
            stage = 0;
        } else {
            stage += 14;
            textLength = 1;
        }
        int padding;
        if (Integer.parseInt(flag) != 0) {
            stage += 10;
            padding = 1;
        } else {
            // padBase is 16 here, so padding is always between 1 and 16: a 5-byte text gets 11, a
            // 16-byte text gets a full 16.
            padding = padBase - textLength % 16;
            stage += 14;
            flag = "0";
        }
        int bufferLength;
        if (stage != 0) {
            length += padding;
            bufferLength = length;
            flag = "0";
            stage = 0;
        } else {
            stage += 8;
            bufferLength = 1;
        }
        int parsedFlag = Integer.parseInt(flag);
        StringBuilder message = null;
        byte[] dataBuffer;
        if (parsedFlag != 0) {
            stage += 11;
            dataBuffer = null;
        } else {
            // dataBuffer and output have the same length, which encryptGcm relies on when it
            // places the IV. For "hello": 5 + 12 + 16 + 11 = 44, so nothing is copied between the
            // GCM block and the IV; a 20-byte text gives 20 + 28 + 12 = 60.
            dataBuffer = new byte[length];
            stage += 6;
            flag = "0";
            length = bufferLength;
        }
        byte[] output;
        byte[] clearBuff;
        if (stage != 0) {
            output = new byte[length];
            clearBuff = clearText.getBytes();
            flag = "0";
            stage = 0;
        } else {
            stage += 12;
            output = null;
            clearBuff = null;
        }
        int parsedCopy = Integer.parseInt(flag);
        int prefixKey = 5;
        int cipherStage;
        if (parsedCopy != 0) {
            cipherStage = stage + 5;
        } else {
            // Bytes past the clear text stay zero, and decryptToString strips them after
            // decryption. Both this copy and the length use getBytes() with the default charset,
            // so the two counts agree.
            System.arraycopy(clearBuff, 0, dataBuffer, 0, clearBuff.length);
            cipherStage = stage + 5;
            flag = "0";
        }
        if (cipherStage != 0) {
            // Mode 1 makes processCipher encrypt dataBuffer into output.
            processCipher(1, dataBuffer, key, output);
            flag = "0";
        } else {
            tagStage = cipherStage + 11;
        }
        int parsedTag = Integer.parseInt(flag);
        int builderStage = 7;
        int tagKey;
        if (parsedTag != 0) {
            tagStage += 7;
            tagKey = 1;
        } else {
            tagStage += 10;
            tagKey = -25;
        }
        int tagSeed;
        int tagDivisor;
        int tagFactor;
        if (tagStage != 0) {
            tagSeed = TextHelper.randomOffset();
            tagDivisor = tagSeed;
            tagFactor = 5;
        } else {
            tagSeed = 1;
            tagDivisor = 1;
            tagFactor = 1;
        }
        String tag = TextHelper.transformText(tagKey,
                tagSeed * tagFactor % tagDivisor == 0 ? "" : StringDecoder.decode("", 49));
        if (Integer.parseInt("0") != 0) {
            tagFlag = "0";
            builderStage = 5;
        } else {
            message = new StringBuilder();
        }
        if (builderStage != 0) {
            tagFlag = "0";
        } else {
            prefixKey = 1;
        }
        int prefixSeed;
        int prefixDivisor;
        int prefixFactor;
        if (Integer.parseInt(tagFlag) != 0) {
            prefixSeed = 1;
            prefixDivisor = 1;
            prefixFactor = 1;
        } else {
            prefixSeed = TextHelper.randomOffset();
            prefixFactor = 4;
            prefixDivisor = prefixSeed;
        }
        String prefix = TextHelper.transformText(prefixKey,
                prefixSeed * prefixFactor % prefixDivisor == 0 ? "" : StringDecoder.decode("", 2));
        if (Integer.parseInt("0") == 0) {
            message.append(prefix);
            // The logged number is the length of the whole cipher buffer, not of the clear text.
            logLength = output.length;
        }
        Logger.log(tag, message.append(logLength).toString());
        // Encodes the full output buffer, IV included, with Base64Codec; decryptValue decodes it
        // back before decrypting.
        return Base64Codec.encode(output);
    }

    /**
     * Decrypts the cipher text as string.
     *
     * @param valueEn the cipher text.
     * @param key the key material
     * @return the clear text
     */
    public final String decryptToString(byte[] valueEn, byte[] key) {
        int length = valueEn.length;
        String split = "0";
        int parsed = Integer.parseInt("0");
        String fallbackFlag = "0";
        String valueDe = null;
        int stage;
        String stageFlag;
        byte[] dataBuff;
        SecureStore store;
        if (parsed != 0) {
            stage = 6;
            stageFlag = "0";
            dataBuff = null;
            store = null;
        } else {
            // The output buffer is as long as the input, and decryptGcm fills it only up to length
            // - 28, so it ends in zero bytes.
            dataBuff = new byte[length];
            store = this;
            stageFlag = "0";
            stage = 11;
        }
        int step;
        if (stage != 0) {
            // Mode 2 is not 1, so processCipher decrypts; a failed tag check reaches the caller as
            // a RuntimeException.
            store.processCipher(2, valueEn, key, dataBuff);
            step = 0;
            stageFlag = "0";
        } else {
            step = stage + 10;
        }
        if (Integer.parseInt(stageFlag) != 0) {
            step += 9;
            fallbackFlag = stageFlag;
        } else {
            // new String(byte[]) uses the default charset, so the text round-trips only when
            // encryption used the same charset.
            valueDe = new String(dataBuff);
            step += 11;
        }
        int seed = 1;
        int transformKey;
        if (step != 0) {
            transformKey = 175;
        } else {
            transformKey = 1;
            split = fallbackFlag;
        }
        int factor;
        int divisor;
        if (Integer.parseInt(split) != 0) {
            factor = 1;
            divisor = 1;
        } else {
            seed = TextHelper.randomOffset();
            factor = 3;
            divisor = seed;
        }
        // Removes every NUL character: the padding zeros, the unfilled tail of dataBuff, and any
        // NUL in the original text, which therefore does not survive a round trip.
        return valueDe.replaceAll("\0", "");
    }

    /**
     * Decodes and decrypts a value made by {@link #saveSecret(String)}; a null value gives "", one that cannot be decoded null.
     */
    public String decryptValue(String value) {
        int seed = StringDecoder.seed();
        String tag;
        if (seed * 4 % seed == 0) {
            tag = "";
        } else {
            tag = StringDecoder.decode("", 51);
        }
        int parsed = Integer.parseInt("0");
        int stage;
        String flag;
        if (parsed != 0) {
            stage = 11;
            flag = "0";
        } else {
            tag = StringDecoder.decode(tag, 12);
            stage = 14;
            flag = "0";
        }
        StringBuilder message;
        if (stage != 0) {
            message = new StringBuilder();
            flag = "0";
        } else {
            message = null;
        }
        int parsedFlag = Integer.parseInt(flag);
        int prefixSeed;
        int prefixDivisor;
        int prefixFactor;
        if (parsedFlag != 0) {
            prefixSeed = 1;
            prefixDivisor = 1;
            prefixFactor = 1;
        } else {
            prefixSeed = StringDecoder.seed();
            prefixDivisor = prefixSeed;
            prefixFactor = 3;
        }
        String prefix;
        if (prefixSeed * prefixFactor % prefixDivisor != 0) {
            prefix = TextHelper.transformText(87, "");
        } else {
            prefix = "";
        }
        int parsedPrefix = Integer.parseInt("0");
        int appendStage;
        if (parsedPrefix != 0) {
            appendStage = 15;
        } else {
            prefix = StringDecoder.decode(prefix, 78);
            appendStage = 5;
        }
        if (appendStage != 0) {
            message.append(prefix);
        }
        // This log runs before the null check, so it happens for a null value too.
        Logger.log(tag, message.toString());
        String valueDe;
        if (value != null) {
            // The key digest is derived before decoding, so each call reads preferences and device
            // ids again.
            byte[] secretKey = getKeyDigest();
            byte[] val = null;
            try {
                // An IOException from Base64Codec.decode makes the method return null, which
                // differs from the empty string returned for a null value.
                val = Base64Codec.decode(value);
                int parsedLength = Integer.parseInt("0");
                int lengthSeed;
                if (parsedLength != 0) {
                    val = null;
                    lengthSeed = 1;
                } else {
                    lengthSeed = StringDecoder.seed();
                }
                String lengthTag;
                if (lengthSeed * 4 % lengthSeed == 0) {
                    lengthTag = "";
                } else {
                    lengthTag = StringDecoder.decode("", 60);
                }
                String builderFlag = "0";
                int builderStage = 3;
                if (Integer.parseInt("0") != 0) {
                    builderFlag = "0";
                    builderStage = 4;
                } else {
                    lengthTag = StringDecoder.decode(lengthTag, 93);
                }
                StringBuilder lengthMessage = null;
                if (builderStage != 0) {
                    lengthMessage = new StringBuilder();
                    builderFlag = "0";
                }
                int labelSeed = 1;
                int labelFactor = 5;
                int labelDivisor;
                if (Integer.parseInt(builderFlag) != 0) {
                    labelDivisor = 1;
                    labelFactor = 1;
                } else {
                    labelSeed = StringDecoder.seed();
                    labelDivisor = labelSeed;
                }
                String label;
                if (labelSeed * labelFactor % labelDivisor != 0) {
                    label = StringDecoder.decode("", 28);
                } else {
                    label = "";
                }
                // Logs the decoded byte count before any decryption is attempted.
                Logger.log(lengthTag,
                        lengthMessage.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, -5) : label)
                                .append(val.length).toString());
            } catch (IOException e) {
                return null; // a value that cannot be decoded reads as null
            }
            // Decryption runs outside the try, so GCM failures are not turned into null; they
            // propagate as RuntimeException. Decoded data shorter than 44 bytes also makes the
            // copies in the GCM helpers throw.
            valueDe = decryptToString(val, secretKey);
        } else {
            valueDe = "";
        }
        return valueDe;
    }

    /**
     * Checks for encrypt mode.
     *
     * @param mode the mode
     * @return true, if successful
     */
    public final boolean isEncryptMode(int mode) {
        return mode == 1;
    }
}
