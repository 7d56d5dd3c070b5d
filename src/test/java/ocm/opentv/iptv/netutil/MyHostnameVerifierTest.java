/*
 * Checks that MyHostnameVerifier gives the same verdict as the platform default verifier, by
 * installing a stub default that accepts a single host name.
 */
package ocm.opentv.iptv.netutil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyHostnameVerifierTest {
    @Test
    public void followsThePlatformDefault() {
        HostnameVerifier previous = HttpsURLConnection.getDefaultHostnameVerifier();
        // The stub ignores the session, which is why the calls below can pass null.
        HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> hostname.equals("good.localhost"));
        try {
            MyHostnameVerifier verifier = new MyHostnameVerifier();
            assertTrue(verifier.verify("good.localhost", null));
            assertFalse(verifier.verify("bad.localhost", null));
        } finally {
            // Puts back whatever default was set before, so later tests are unaffected.
            HttpsURLConnection.setDefaultHostnameVerifier(previous);
        }
    }
}
