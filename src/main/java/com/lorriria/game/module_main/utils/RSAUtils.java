/*
 * RSA helpers that work on Base64 text. genKeyPair makes a 1024-bit key pair and stores the
 * encoded public key under 0 and the private key under 1 in the static keyMap. encrypt takes a
 * Base64 public key and returns Base64 ciphertext, and decrypt reverses it with the Base64 private
 * key. LogRSA chains the three on a fixed sample string and logs each result and its elapsed time.
 * keyMap is shared static state, so every genKeyPair replaces the previous pair, and LogRSA must
 * call it before reading the map.
 */
package com.lorriria.game.module_main.utils;

import android.util.Log;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RSAUtils {
    // 密钥长度
    private static final int KEY_SIZE = 1024;
    // 用 Java 集合来标识是否是公钥或是秘钥
    private static Map<Integer, String> keyMap = new HashMap<>();

    /**
     * 生成密钥对
     */
    public static void genKeyPair() throws NoSuchAlgorithmException, IOException {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
        keyPairGen.initialize(KEY_SIZE, new SecureRandom()); // 实例化密钥对生成器，
        KeyPair keyPair = keyPairGen.generateKeyPair();     // 生成密钥对
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();    // 得到私钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic(); // 得到公钥

        // getEncoded gives X.509 form for the public key and PKCS#8 form for the private key,
        // which matches the specs that encrypt and decrypt decode with.
        String publicKeyString = Base64.getEncoder().encodeToString(publicKey.getEncoded());
        String privateKeyString = Base64.getEncoder().encodeToString(privateKey.getEncoded());

        // 得到公钥和秘钥
        keyMap.put(0, publicKeyString);
        keyMap.put(1, privateKeyString);
    }

    /**
     * 加密数据
     * @param data 源数据 要加密的数据
     * @param publicKeyText 公钥
     */
    public static String encrypt(String data, String publicKeyText) throws Exception {
        byte[] decoded = Base64.getDecoder().decode(publicKeyText);
        RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
        // decrypt asks for the same plain RSA name, so both sides get the same provider default
        // for mode and padding.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        // RSA encrypts a single block, so input longer than the 1024-bit key and padding allow
        // makes doFinal throw instead of splitting the data.
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes("UTF-8")));
    }

    /**
     * 解密数据
     * @param text 加密数据
     * @param privateKeyText 私钥
     */
    public static String decrypt(String text, String privateKeyText) throws Exception {
        byte[] inputByte = Base64.getDecoder().decode(text);
        byte[] decoded = Base64.getDecoder().decode(privateKeyText);
        RSAPrivateKey priKey = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decoded));
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        // new String uses the default charset, which is UTF-8 on Android, matching the UTF-8 bytes
        // that encrypt produced.
        return new String(cipher.doFinal(inputByte));
    }

    public static void LogRSA() throws Exception {
        long genKeyPairBeginTime = System.currentTimeMillis();
        RSAUtils.genKeyPair();//生成秘钥对
        Log.e("MODO_TAG", "公钥:" + keyMap.get(0));

        // Elapsed milliseconds divided by 1000.0 gives fractional seconds; for example, 250 ms
        // logs 0.25.
        Log.e("MODO_TAG", "生成密钥消耗时间:" + ((System.currentTimeMillis() - genKeyPairBeginTime) / 1000.0) + "秒");


        String source = "1784738443";//要加密的字符串
        Log.e("MODO_TAG", "原文:" + source);

        long encryptBegintime = System.currentTimeMillis();
        // Index 0 holds the public key and index 1 the private key, as genKeyPair stored them.
        String cryptoText = RSAUtils.encrypt(source, keyMap.get(0));//生成加密文本
        Log.e("MODO_TAG", "密文:" + cryptoText);

        Log.e("MODO_TAG", "加密消耗时间:" + ((System.currentTimeMillis() - encryptBegintime) / 1000.0) + "秒");

        long decryptBegintime = System.currentTimeMillis();
        String str = RSAUtils.decrypt(cryptoText, keyMap.get(1));//解密密文
        Log.e("MODO_TAG", "解密:" + str);

        Log.e("MODO_TAG", "解密消耗时间:" + ((System.currentTimeMillis() - decryptBegintime) / 1000.0) + "秒");
    }
}
