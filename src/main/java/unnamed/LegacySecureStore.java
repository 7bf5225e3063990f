/*
 * Deprecated subclass that adds nothing to SecureStoreBase: its constructor passes the context up
 * and declares the checked exceptions callers must handle.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

@Deprecated
public class LegacySecureStore extends SecureStoreBase{

    @Deprecated
    public LegacySecureStore(Context context) throws IOException, NoSuchAlgorithmException, CertificateException,KeyStoreException, IllegalAccessException {
        super(context);
    }
}
