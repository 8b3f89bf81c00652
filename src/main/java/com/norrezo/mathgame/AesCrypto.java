package com.norrezo.mathgame;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    private static final String transformation = StringDecoder.decode("ss0pLr/tuRWjwzlSyf+bXpfhFGY=", "84h6Afyv+jo=");

    // 先追加iv, 不足16位时用补位串补齐, 超过16位截断
    private static IvParameterSpec createIv(String iv){
        if (iv == null) {
            iv = "";
        }
        StringBuffer ivBuffer = new StringBuffer(16);
        while (true) {
            ivBuffer.append(iv);
            if (ivBuffer.length() >= 16) {
                break;
            }
            iv = StringDecoder.decode("Sw==", "e83UJ2vLSME=");
        }

        if(ivBuffer.length()>16){
            ivBuffer.setLength(16);
        }
        byte[] data = null;
        try {
            data = ivBuffer.toString().getBytes(StringDecoder.decode("4TSX7cY=", "tGDRwP4MraM="));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new IvParameterSpec(data);
    }

    /**
     * 生成16位的密钥, 不足16位时用补位串补齐
     * @param key
     */
    private static SecretKeySpec createKey(String key){
        if (key == null) {
            key = "";
        }
        StringBuffer keyBuffer = new StringBuffer(16);
        while (true) {
            keyBuffer.append(key);
            if (keyBuffer.length() >= 16) {
                break;
            }
            key = StringDecoder.decode("Vw==", "Z/ntF+UADnA=");
        }

        if (keyBuffer.length()>16){                        //如果key的长度超过了16,则截断
            keyBuffer.setLength(16);
        }

        byte[] data = null;
        try {
            data = keyBuffer.toString().getBytes(StringDecoder.decode("xQP5mBQ=", "kFe/tSxcJ7k="));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new SecretKeySpec(data, StringDecoder.decode("IiwP", "Y2lcOrFq4Ys="));
    }

    public static byte[] decryptBytes(byte[] src, String key, String iv){
        try {
            SecretKeySpec keySpec = createKey(key);
            IvParameterSpec ivParameterSpec = createIv(iv);

            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     *   加密数据
     * @param src: 原始数据
     * @param key: 密钥
     * @param iv: 初始向量iv
     * @return 加密后的数据, 失败时返回null
     */
    public static byte[] encryptBytes(byte[] src, String key,String iv){
        try {
            SecretKeySpec keySpec = createKey(key);
            IvParameterSpec ivParameterSpec = createIv(iv);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
            return  null;
        }
    }

    /**
     * 加密String类型数据
     * @param src
     * @param key
     * @param iv
     * @return
     */
    public static String encrypt(String src, String key, String iv) {
        if (src.equals("")){
            return "";
        }
        byte[] srcBytes = null;
        try {
            srcBytes = src.getBytes(StringDecoder.decode("Wlla6tg=", "Dw0cx+B5JFI="));
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] encryptByte = encryptBytes(srcBytes, key, iv);
        return Base64.encodeToString(encryptByte, Base64.DEFAULT);//加密后转为Base64输出
    }

    /**
     * 解密String类型数据
     * @param src
     * @param key
     * @param iv
     * @return
     */
    public static String decrypt(String src, String key, String iv){
        if (src.equals("")){
            return "";
        }
        byte[] encrypted = null;
        try {
            // 根据base64规则将加密后的字符串解码为一个字节数据
            encrypted = Base64.decode(src, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] dataByte = decryptBytes(encrypted, key, iv);
        if (dataByte == null) return null;
        String data = null;
        try {
            data = new String(dataByte, StringDecoder.decode("MBgU80o=", "ZUxS3nIvkMo="));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }
}
