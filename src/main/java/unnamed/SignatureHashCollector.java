/*
 * Reads this app's own package signatures, hashes the first one with ByteHasher, and stores the
 * result under "sig_hash" in the given JSON object.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App签名信息采集器
 * 采集环境签名信息
 */
public class SignatureHashCollector extends BaseDeviceInfoProcessor {

    public final Context context;

    public SignatureHashCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean collectSignatureHash(JSONObject collector) {
        Signature[] signatures;
        String signatureHash = null;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            Logger4.d(e);
        }
        // Only signatures[0] is used, and a null or empty array leaves signatureHash null.
        if (pi != null && (signatures = pi.signatures) != null && signatures.length > 0) {
            Signature signature = signatures[0];
            if (signature != null) {
                signatureHash =
                        ByteHasher.hash(signature.toByteArray());
            }
        }
        if (signatureHash != null) {
            try {
                collector.put("sig_hash", signatureHash);
            } catch (JSONException e) {
                // The JSONException is rethrown unchanged as an unchecked throw, since this method
                // declares no checked exceptions.
                throw sneakyThrow(e);
            }
        }
        // Returns true whether or not a hash was added, so callers cannot tell from the result.
        return true;
    }

    // 不声明受检异常地原样重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
