// Stand-in for org.gwtcrypto.crypto.engines.AESEngine (gwt-crypto's copy of the BouncyCastle lightweight API, not
// served under this package): hands on to BouncyCastle's org.bouncycastle.crypto.engines.AESEngine.
package org.gwtcrypto.crypto.engines;

public class AESEngine extends org.bouncycastle.crypto.engines.AESEngine {

}
