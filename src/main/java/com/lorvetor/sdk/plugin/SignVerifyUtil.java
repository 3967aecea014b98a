/*
 * Verifies a Base64 signature over a UTF-8 string against a Base64, X.509-encoded RSA public key
 * using java.security. Missing content, signature or key return false with a debug log, and an
 * empty algorithm name falls back to SHA256WithRSA. The caught key, algorithm and signature
 * exceptions are logged and also end in false, so callers see only pass or fail.
 */
package com.lorvetor.sdk.plugin;

import android.text.TextUtils;
import android.util.Base64;

import com.lorvetor.sdk.bridge.AbsSDKPlugin;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class SignVerifyUtil {
    /**
     * 公钥对内容验签
     *
     * @param content       待验签内容
     * @param sign          签名
     * @param publicKey     公钥(Base64 编码)
     * @param signatureType 签名算法，如 SHA256WithRSA
     * @return 是否验签通过
     */
    public static boolean checkSign(String content, String sign, String publicKey, String signatureType) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign)) {
            AbsSDKPlugin.debug(String.format("checkSign（%s is null）", TextUtils.isEmpty(content) ? "content" : "sign"));
            return false;
        }
        if (TextUtils.isEmpty(publicKey)) {
            AbsSDKPlugin.debug("checkSign（publicKey is null）");
            return false;
        }

        if (TextUtils.isEmpty(signatureType)) {
            signatureType = "SHA256WithRSA";
        }
        try {
            // The key factory is fixed to RSA, so signatureType must name an RSA scheme; a non-RSA
            // algorithm fails in initVerify with InvalidKeyException and yields false.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] bytes = Base64.decode(publicKey, Base64.DEFAULT);
            // The decoded bytes must be a DER SubjectPublicKeyInfo structure, as
            // X509EncodedKeySpec expects; a bare PKCS#1 RSA key makes generatePublic throw
            // InvalidKeySpecException.
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(bytes));

            Signature signature = Signature.getInstance(signatureType);
            signature.initVerify(pubKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));

            byte[] bsign = Base64.decode(sign, Base64.DEFAULT);
            return signature.verify(bsign);
        } catch (NoSuchAlgorithmException e) {
            // Logs the cause's message when there is one, otherwise the exception's own, then
            // falls through to the final return false.
            AbsSDKPlugin.debug(String.format("checkSign（NoSuchAlgorithmException|%s）", e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        } catch (InvalidKeySpecException e) {
            AbsSDKPlugin.debug(String.format("checkSign（InvalidKeySpecException|%s）", e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        } catch (InvalidKeyException e) {
            AbsSDKPlugin.debug(String.format("checkSign（InvalidKeyException|%s）", e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        } catch (SignatureException e) {
            AbsSDKPlugin.debug(String.format("checkSign（SignatureException|%s）", e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        }

        return false;
    }

}
