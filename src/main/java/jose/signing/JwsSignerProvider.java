package jose.signing;

import com.nimbusds.jose.crypto.impl.ECDSAProvider;
import com.nimbusds.jose.crypto.impl.MACProvider;
import com.nimbusds.jose.crypto.impl.RSASSAProvider;

import java.security.Key;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.SecretKey;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSVerifier;

import com.nimbusds.jose.crypto.ECDSAVerifier;
import com.nimbusds.jose.crypto.MACVerifier;

import com.nimbusds.jose.jca.JCAContext;

/**
 * Creates the JWS instance matching the algorithm of a header and the type of a key.
 */
public class JwsSignerProvider implements com.nimbusds.jose.proc.JWSVerifierFactory {


	/**
	 * Lists the supported JWS algorithms by {@link #createJWSVerifier}.
	 */
	public static final Set<JWSAlgorithm> SUPPORTED_ALGORITHMS;


	static {
		// LinkedHashSet keeps the order MAC, RSASSA, ECDSA and drops duplicates; the set is
		// exposed read-only.
		Set<JWSAlgorithm> algs = new LinkedHashSet<>();
		algs.addAll(MACProvider.SUPPORTED_ALGORITHMS);
		algs.addAll(RSASSAProvider.SUPPORTED_ALGORITHMS);
		algs.addAll(ECDSAProvider.SUPPORTED_ALGORITHMS);
		SUPPORTED_ALGORITHMS = Collections.unmodifiableSet(algs);
	}

	private final JCAContext jcaContext = new JCAContext();


	public JWSVerifier createJWSVerifier(final JWSHeader header, final Key key)
		throws JOSEException {

		final JWSVerifier verifier;

		// Tried in this order, so an algorithm in several sets takes the first match. The key must
		// have the branch's type, else com.nimbusds.jose.KeyTypeException names the expected class.
		if (MACProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
			if (!(key instanceof SecretKey))
				throw new com.nimbusds.jose.KeyTypeException(SecretKey.class);

			verifier = new MACVerifier((SecretKey)key);

		} else if (RSASSAProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
			if (!(key instanceof RSAPublicKey))
				throw new com.nimbusds.jose.KeyTypeException(RSAPublicKey.class);

			verifier = new com.nimbusds.jose.crypto.RSASSAVerifier((RSAPublicKey)key);

		} else if (ECDSAProvider.SUPPORTED_ALGORITHMS.contains(header.getAlgorithm())) {
			if (!(key instanceof ECPublicKey))
				throw new com.nimbusds.jose.KeyTypeException(ECPublicKey.class);

			verifier = new ECDSAVerifier((ECPublicKey)key);
		} else {
			throw new JOSEException("Unsupported JWS algorithm: " + header.getAlgorithm());
		}

		// Every created instance gets this provider's jcaContext.getProvider() value, set after
		// construction.
		verifier
			.getJCAContext()
			.setProvider(jcaContext.getProvider());

		return verifier;
	}


	@Override
	public Set<JWSAlgorithm> supportedJWSAlgorithms() {
		return SUPPORTED_ALGORITHMS;
	}

	@Override
	public JCAContext getJCAContext() {
		return jcaContext;
	}
}
