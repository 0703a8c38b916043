// Stand-in for org.gwtcrypto.crypto.params.ParametersWithIV (gwt-crypto's copy of the BouncyCastle lightweight API, not
// served under this package): hands on to BouncyCastle's org.bouncycastle.crypto.params.ParametersWithIV.
package org.gwtcrypto.crypto.params;

public class ParametersWithIV extends org.bouncycastle.crypto.params.ParametersWithIV {
    public ParametersWithIV(org.bouncycastle.crypto.CipherParameters parameters, byte[] iv) {
        super(parameters, iv);
    }

    public ParametersWithIV(org.bouncycastle.crypto.CipherParameters parameters, byte[] iv, int ivOff, int ivLen) {
        super(parameters, iv, ivOff, ivLen);
    }
}
