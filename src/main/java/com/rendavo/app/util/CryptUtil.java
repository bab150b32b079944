/*
 * Wraps JCE symmetric ciphers: a key is built from a string's bytes or generated, byte arrays are
 * encrypted or decrypted, and ciphertext is carried as Base64 text. outputEncrypt and inputDecrypt
 * chain these steps for DESede, and text produced by one is read back by the other only when both
 * are given the same key string.
 */
package com.rendavo.app.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtil {

	public static final String KEY = "REPLACE_WITH_24_CHAR_KEY";
	/**
	 * 定义加密算法,有DES,DESede,Blowfish
	 */
	public static final String ALGORITHM_DES = "DES";
	public static final String ALGORITHM_DESEDE = "DESede";
	public static final String ALGORITHM_BLOWFISH = "Blowfish";

	/**
	 * 生成密钥
	 * 
	 * @param keybyte
	 *            如果为null 使用JDK生成密钥
	 * @param algorithm
	 *            加密算法
	 * @return SecretKey
	 */
	public static SecretKey createSecretKey(String keybyte, String algorithm)
			throws NoSuchAlgorithmException {
		SecretKey deskey = null;
		if (keybyte != null) {
			// Uses the string's bytes in the platform default charset as raw key material. The
			// length is checked only when the cipher is initialised, which throws
			// InvalidKeyException if it does not suit the algorithm.
			deskey = new SecretKeySpec(keybyte.getBytes(), algorithm);
		} else {
			// A null key string yields a new random key on each call, so separate calls get
			// different keys.
			KeyGenerator keygen = KeyGenerator.getInstance(algorithm);
			deskey = keygen.generateKey();
		}
		return deskey;
	}

	/**
	 * 加密
	 * 
	 * @param key
	 *            密钥
	 * @param info
	 *            信息
	 * @param algorithm
	 *            加密算法
	 * @return byte[]
	 */
	public static byte[] encrypt(SecretKey key, byte[] info, String algorithm)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {
		// The algorithm name alone leaves mode and padding to the provider's defaults, so encrypt
		// and decrypt must be given the same name.
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, key);

		byte[] cipherByte = cipher.doFinal(info);
		return cipherByte;
	}

	/**
	 * 解密
	 * 
	 * @param key
	 *            密钥
	 * @param info
	 *            信息
	 * @param algorithm
	 *            加密算法
	 * @return byte[]
	 */
	public static byte[] decrypt(SecretKey key, byte[] info, String algorithm)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, key);

		byte[] cipherByte = cipher.doFinal(info);
		return cipherByte;
	}

	public static String encryptToBase64(byte[] info) {
		return new BASE64Encoder().encode(info);
	}

	public static byte[] decryptByBase64(String info) throws IOException {
		return new BASE64Decoder().decodeBuffer(info);
	}

	public static String inputDecrypt(String info, String keyStr) {
		String inputStr = null;
		try {
			// Decodes the Base64, decrypts with DESede and reads the plaintext as UTF-8. Any
			// failure, such as bad Base64 or a wrong key, is swallowed and null is returned.
			byte[] decryptStr = decryptByBase64(info);
			SecretKey key = CryptUtil.createSecretKey(keyStr,
					CryptUtil.ALGORITHM_DESEDE);
			inputStr = new String(decrypt(key, decryptStr,
					ALGORITHM_DESEDE), "UTF-8");
		} catch (Exception e) {
		}
		return inputStr;
	}

	public static String outputEncrypt(byte[] bs, String keyStr) {
		String outputStr = null;
		try {
			SecretKey key = CryptUtil.createSecretKey(keyStr,
					CryptUtil.ALGORITHM_DESEDE);
			// 加密
			byte[] encryptStr = encrypt(key, bs,
					CryptUtil.ALGORITHM_DESEDE);
			outputStr = CryptUtil.encryptToBase64(encryptStr);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		// The encoder may split long output into lines; removing CR and LF gives a single-line
		// string that the decoder still accepts. A null result means one of the caught exceptions
		// occurred.
		return outputStr == null ? null : outputStr.replaceAll("\r", "").replaceAll("\n", "");
	}
}
