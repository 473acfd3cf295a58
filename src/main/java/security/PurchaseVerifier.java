package security;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a Play purchase's signature against the app's Play licence public key (RSA, SHA1withRSA).
 * No key is part of this source, so until one is set every purchase fails the check and is not
 * applied.
 */
public final class PurchaseVerifier {
    /**
     * The app's base64 Play licence key (from the Play Console); empty here.
     */
    public static final String BASE64_PUBLIC_KEY = "";

    private PurchaseVerifier() {
    }

    public static boolean verify(String signedData, String signature) {
        if (TextUtils.isEmpty(BASE64_PUBLIC_KEY) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w("PurchaseVerifier", "purchase not verified: no key, data or signature");
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w("PurchaseVerifier", "purchase not verified", e);
            return false;
        }
    }
}
