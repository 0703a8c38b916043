// Stand-in for org.gwtcrypto.crypto.digests.SHA1Digest (gwt-crypto's copy of the BouncyCastle lightweight API, not
// served under this package): hands on to BouncyCastle's org.bouncycastle.crypto.digests.SHA1Digest.
package org.gwtcrypto.crypto.digests;

public class SHA1Digest extends org.bouncycastle.crypto.digests.SHA1Digest {

}
